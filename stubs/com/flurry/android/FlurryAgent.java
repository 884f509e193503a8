// Stand-in for the Flurry analytics agent: keeps the key, the user and the open sessions.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

	public static String apiKey;
	public static String userId;
	public static int sessions;

	public static void setLogEnabled(boolean enabled) {
	}

	public static void init(Context context, String key) {
		apiKey = key;
	}

	public static void addOrigin(String name, String version) {
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void onStartSession(Context context, String key) {
		sessions++;
	}

	public static void onEndSession(Context context) {
		sessions--;
	}
}
