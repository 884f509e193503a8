package com.solrivo.cashhero;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part under Robolectric: the device plays any sound, and each test starts with a new
 * process, so the app's user table is read again from that test's preferences and no screen holds
 * the header yet.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		reset(Mypreference.class, "instance");
		reset(HeaderHelper.class, "ME");
		super.onCreate();
	}

	private static void reset(Class<?> type, String name) {
		try {
			java.lang.reflect.Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
