// Stand-in for the Flurry ads SDK's interstitial callbacks.
package com.flurry.android.ads;

/**
 * The stub interstitial calls only onFetched and onDisplay.
 */
public interface FlurryAdInterstitialListener {

	void onFetched(FlurryAdInterstitial adInterstitial);

	void onRendered(FlurryAdInterstitial adInterstitial);

	void onDisplay(FlurryAdInterstitial adInterstitial);

	void onClose(FlurryAdInterstitial adInterstitial);

	void onAppExit(FlurryAdInterstitial adInterstitial);

	void onClicked(FlurryAdInterstitial adInterstitial);

	void onVideoCompleted(FlurryAdInterstitial adInterstitial);

	void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType adErrorType, int errorCode);
}
