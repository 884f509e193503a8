/*
 * Robolectric tests of the start path: the splash clip, which screen its end opens, and the
 * tutorial. Outcomes are read from the started-activity queue through Host, from the default
 * SharedPreferences, and from the advertiser instance's appStarts counter. The clip's prepared and
 * completion listeners are called by hand, so no media has to play.
 */
package com.solrivo.cashhero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.VideoView;

import com.supersonicads.sdk.SSAFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private static ShadowVideoView video(Splash splash) {
		// The splash clip view; its shadow exposes the URI and the listeners the screen set on it.
		return shadowOf((VideoView) splash.findViewById(R.id.pop8_center));
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstRunOpensTutoAndReportsTheStartOnce() throws Exception {
		// The count is taken before the first start, so the final check measures only what this
		// test adds.
		int starts = SSAFactory.getAdvertiserInstance().appStarts;
		Splash splash = Host.start(Splash.class);
		assertTrue(video(splash).getVideoURIString().endsWith("/" + R.raw.splashvideo));
		// Calling the completion listener directly acts as the clip reaching its end.
		video(splash).getOnCompletionListener().onCompletion(null);
		assertEquals(Tuto.class.getName(), Host.next().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("done", prefs().getString("supersonicdone", ""));

		// A second run before the tutorial is done opens Tuto again but reports nothing more.
		Splash again = Host.start(Splash.class);
		video(again).getOnCompletionListener().onCompletion(null);
		assertEquals(Tuto.class.getName(), Host.next().getComponent().getClassName());
		// Both runs together add exactly one reported start.
		assertEquals(starts + 1, SSAFactory.getAdvertiserInstance().appStarts);
	}

	@Test
	public void laterRunOpensHomeAndSoundOffMutesTheClip() throws Exception {
		// tuto is the key the finished tutorial writes, so presetting it takes the later-run
		// branch.
		prefs().edit().putString("tuto", "done").commit();
		Host.user("sound", "off");
		Splash splash = Host.start(Splash.class);
		MediaPlayer player = new MediaPlayer();
		// A fresh player goes to the prepared callback, and its shadow records the volume the
		// screen sets; with sound off it must be zero.
		video(splash).getOnPreparedListener().onPrepared(player);
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
		video(splash).getOnCompletionListener().onCompletion(null);
		assertEquals(CashHero.class.getName(), Host.next().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tutorialStepsThenHomeAndReplayOnlyCloses() throws Exception {
		Tuto tuto = Host.start(Tuto.class);
		int[] buttons = {R.id.tut105t_center, R.id.tut205t_center, R.id.tut305t_center, R.id.tut405t_center, R.id.tut505t_center};
		for (int button : buttons) {
			tuto.findViewById(button).performClick();
		}
		assertEquals("done", prefs().getString("tuto", ""));
		assertEquals(CashHero.class.getName(), Host.next().getComponent().getClassName());
		assertTrue(tuto.isFinishing());

		// On a replay the flag is already set, so the same five clicks only close the screen and
		// queue no next screen.
		Tuto replay = Host.start(Tuto.class);
		for (int button : buttons) {
			replay.findViewById(button).performClick();
		}
		assertTrue(replay.isFinishing());
		assertNull(Host.next());
	}
}
