// Stand-in for the NativeX monetization SDK: a session opens with its offer wall enabled, on the
// main thread after the call returns; a shown ad is recorded, since none can be shown here.
package com.nativex.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nativex.monetization.listeners.SessionListener;

import java.util.UUID;

public class MonetizationManager {

	public static String appId;
	public static String publisherUserId;
	public static String shownPlacement;

	public static void createSession(Activity activity, String app, String userId, SessionListener listener) {
		appId = app;
		publisherUserId = userId;
		final String sessionId = UUID.randomUUID().toString();
		new Handler(Looper.getMainLooper()).post(() -> listener.createSessionCompleted(true, true, sessionId));
	}

	public static void showReadyAd(Activity activity, String placement) {
		shownPlacement = placement;
	}
}
