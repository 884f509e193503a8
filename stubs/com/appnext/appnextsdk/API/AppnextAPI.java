// Stand-in for the Appnext SDK's API: the type that Pollfishwall declares.
package com.appnext.appnextsdk.API;

public class AppnextAPI {
}
