// Stand-in for the AdColony SDK: keeps its settings; its videos are ready once it is configured.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

	public static String appId;
	public static String customId;
	public static boolean paused;

	public static void configure(Activity activity, String clientOptions, String app, String... zoneIds) {
		appId = app;
	}

	public static void setCustomID(String id) {
		customId = id;
	}

	public static void pause() {
		paused = true;
	}

	public static void resume(Activity activity) {
		paused = false;
	}
}
