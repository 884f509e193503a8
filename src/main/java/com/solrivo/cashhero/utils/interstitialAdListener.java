/*
 * Implements every callback of the Flurry interstitial listener with an empty body. Registering it
 * makes fetch, render, display, close, click, app-exit and video-completion events do nothing.
 */
package com.solrivo.cashhero.utils;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

public class interstitialAdListener implements FlurryAdInterstitialListener {
	
	@Override
	public void onFetched(FlurryAdInterstitial adInterstitial) {
		
	}

	@Override
	public void onRendered(FlurryAdInterstitial adInterstitial) {
		
	}

	@Override
	public void onDisplay(FlurryAdInterstitial adInterstitial) {
		
	}

	@Override
	public void onClose(FlurryAdInterstitial adInterstitial) {
		
	}

	@Override
	public void onAppExit(FlurryAdInterstitial adInterstitial) {
		
	}

	@Override
	public void onClicked(FlurryAdInterstitial adInterstitial) {
		
	}

	@Override
	public void onVideoCompleted(FlurryAdInterstitial adInterstitial) {
		
	}

	/**
	 * Errors arrive with their type and code but are dropped; nothing here retries or reports a
	 * failed ad.
	 */
	@Override
	public void onError(FlurryAdInterstitial adInterstitial,
			FlurryAdErrorType adErrorType, int errorCode) {
		
	}

}
