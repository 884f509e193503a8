// Stand-in for the Flurry ads SDK's interstitial: one ad is always there to fetch. It answers on
// the main thread after each call returns.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FlurryAdInterstitial {

	public final String adSpace;
	public FlurryAdTargeting targeting;
	private FlurryAdInterstitialListener listener;

	public FlurryAdInterstitial(Context context, String adSpace) {
		this.adSpace = adSpace;
	}

	public void setListener(FlurryAdInterstitialListener listener) {
		this.listener = listener;
	}

	public void setTargeting(FlurryAdTargeting targeting) {
		this.targeting = targeting;
	}

	public void fetchAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onFetched(this);
		});
	}

	public void displayAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onDisplay(this);
		});
	}

	public void destroy() {
		listener = null;
	}
}
