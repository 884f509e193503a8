// Stand-in for the Vungle publisher SDK: one video is playable once the SDK is inited.
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {

	private static final VunglePub instance = new VunglePub();
	private final AdConfig globalAdConfig = new AdConfig();
	public String appId;
	public AdConfig playedConfig;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		this.appId = appId;
	}

	public AdConfig getGlobalAdConfig() {
		return globalAdConfig;
	}

	public boolean isAdPlayable() {
		return appId != null;
	}

	public void playAd(AdConfig config) {
		playedConfig = config;
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
