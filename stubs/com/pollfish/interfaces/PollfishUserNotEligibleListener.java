// Stand-in for the Pollfish SDK's PollfishUserNotEligibleListener.
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {

	void onUserNotEligible();
}
