package com.solrivo.cashhero;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part under Robolectric: the device plays any sound, and each test starts with a new
 * process, so the app's user table is read again from that test's preferences.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		try {
			java.lang.reflect.Field instance = Mypreference.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
