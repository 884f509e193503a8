// Stand-in for the Supersonic mediation SDK's agent: one offer wall, ready once it is inited.
// It answers on the main thread after each call returns; no wall can be shown here, so a shown
// wall opens and closes at once.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.adapters.supersonicads.SupersonicConfig;

import java.util.Map;

public class Supersonic {

	public String appKey;
	public String userId;
	public Map<String, String> customParams;
	private OfferwallListener listener;
	private boolean available;

	public void setOfferwallListener(OfferwallListener listener) {
		this.listener = listener;
	}

	public void initOfferwall(Activity activity, String appKey, String userId) {
		this.appKey = appKey;
		this.userId = userId;
		this.customParams = SupersonicConfig.getConfigObj().getOfferwallCustomParams();
		new Handler(Looper.getMainLooper()).post(() -> {
			available = true;
			listener.onOfferwallInitSuccess();
		});
	}

	public boolean isOfferwallAvailable() {
		return available;
	}

	public void showOfferwall() {
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onOfferwallOpened();
			listener.onOfferwallClosed();
		});
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}
}
