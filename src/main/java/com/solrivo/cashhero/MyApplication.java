package com.solrivo.cashhero;

import android.media.MediaPlayer;

/**
 * The app. The background music loops from the launch of the app (Splash) while sound is on; the
 * ad screens and the settings stop it and start it again.
 */
public class MyApplication extends AnalyticsApplication {

	private MediaPlayer music;

	@Override
	public void onCreate() {
		super.onCreate();
		// A service started alone (the alarm, a push) finds the user table loaded.
		Mypreference.getInstance(this);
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
