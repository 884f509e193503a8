// Stand-in for the Flurry ads SDK's targeting: keeps the user cookies.
package com.flurry.android.ads;

import java.util.Map;

public class FlurryAdTargeting {

	public Map<String, String> userCookies;

	public void setUserCookies(Map<String, String> userCookies) {
		this.userCookies = userCookies;
	}
}
