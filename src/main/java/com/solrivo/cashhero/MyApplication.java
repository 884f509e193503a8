package com.solrivo.cashhero;

import android.media.MediaPlayer;

/**
 * The app. The background music loops from the start of the app while sound is on; the ad
 * screens and the settings stop it and start it again.
 */
public class MyApplication extends AnalyticsApplication {

	private MediaPlayer music;

	@Override
	public void onCreate() {
		super.onCreate();
		startmusic();
	}

	public void startmusic() {
		if (!HeaderHelper.getsound(this)) {
			return;
		}
		if (music == null) {
			music = MediaPlayer.create(this, R.raw.music);
			music.setLooping(true);
		}
		music.start();
	}

	public void stopsound() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}
}
