// Stand-in for the Supersonic mediation SDK's error type.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
