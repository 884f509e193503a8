// Stand-in for the Pollfish SDK: one survey is received on init, and a shown survey closes at
// once. It answers the activity, when it listens, on the main thread after each call returns.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;

public class PollFish {

	private static Activity activity;
	public static String apiKey;

	public static void init(Activity host, String key, Position position, int padding) {
		activity = host;
		apiKey = key;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (host instanceof PollfishSurveyReceivedListener) {
				((PollfishSurveyReceivedListener) host).onPollfishSurveyReceived(false, 0);
			}
		});
	}

	public static void show() {
		final Activity host = activity;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (host instanceof PollfishClosedListener) {
				((PollfishClosedListener) host).onPollfishClosed();
			}
		});
	}
}
