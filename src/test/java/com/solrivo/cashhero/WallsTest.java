/*
 * Covers the Walls screen and each ad or offer-wall screen it opens; the SDK classes used here
 * expose what they were given, such as user ids, placements and requests. throughTheAd registers a
 * user, builds a screen, lets the SDK answer, and checks that the screen finishes only after it is
 * paused and resumed, as on return from an ad. musicPlaying reads the application's private music
 * player by reflection, so the Vungle and settings tests can follow when the music stops and
 * restarts.
 */
package com.solrivo.cashhero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ScrollView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.Tracker;
import com.jirbo.adcolony.AdColony;
import com.nativex.monetization.MonetizationManager;
import com.playerize.superrewards.SuperRewards;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.vungle.publisher.VunglePub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallsTest {

	/** Starts the screen, lets the SDK answer, then the person comes back from the ad. */
	private static <T extends Activity> T throughTheAd(Class<T> screen) throws Exception {
		Host.registered(Host.KARIM);
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		Host.waitFor(() -> true);
		assertFalse(controller.get().isFinishing());
		// Pausing and resuming is how the return from the ad reaches the screen; only then does it
		// finish.
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
		return controller.get();
	}

	private static boolean musicPlaying() throws Exception {
		java.lang.reflect.Field music = MyApplication.class.getDeclaredField("music");
		music.setAccessible(true);
		MediaPlayer player = (MediaPlayer) music.get(RuntimeEnvironment.getApplication());
		// The player is null while the music has never been started.
		return player != null && player.isPlaying();
	}

	@Test
	public void firstVisitShowsTheMissionPopupThenScrollsAndButtonsOpenTheWalls() throws Exception {
		Host.registered(Host.KARIM);
		Walls walls = Host.start(Walls.class);
		// On the first visit, Walls opens popupmission for a result, with request code 666.
		ShadowActivity.IntentForResult popup = shadowOf(walls).getNextStartedActivityForResult();
		assertEquals(666, popup.requestCode);
		assertEquals("popupmission", popup.intent.getStringExtra("pop"));
		Popup mission = Host.start(Popup.class, popup.intent);
		// Opening the mission popup marks firstmission done and sets RESULT_OK.
		assertEquals("done", Mypreference.getInstance(walls).htinfo.get("firstmission"));
		assertEquals(Activity.RESULT_OK, shadowOf(mission).getResultCode());
		shadowOf(walls).receiveResult(popup.intent, Activity.RESULT_OK, new Intent());
		walls.findViewById(R.id.walls).requestLayout();
		ScrollView scroll = walls.findViewById(R.id.scroll);
		// Each check calls computeScroll to move the scroll animation on, until the view has
		// scrolled down.
		Host.waitFor(() -> {
			scroll.computeScroll();
			return scroll.getScrollY() > 0;
		});

		// The two arrays pair each button with the wall screen it opens, in the same order.
		int[] buttons = {R.id.wa7_center, R.id.wa3_center, R.id.wa15_center, R.id.wa11_center, R.id.wa19_center};
		Class<?>[] screens = {Supersonic.class, Nativex.class, Flurry.class, Vungle.class, Adcolony.class};
		Host.drain();
		for (int i = 0; i < buttons.length; i++) {
			walls.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), Host.next().getComponent().getClassName());
		}
		// On a second visit, with firstmission done, no popup opens.
		Host.start(Walls.class);
		assertNull(Host.next());
	}

	@Test
	public void supersonicShowsItsWallForTheUserAndClosesWithIt() throws Exception {
		Host.registered(Host.KARIM);
		Supersonic screen = Host.start(Supersonic.class);
		// Supersonic finishes by itself once its wall closes, having passed the user id and
		// userType gamer.
		Host.waitFor(screen::isFinishing);
		assertEquals(Host.KARIM, SupersonicFactory.getInstance().userId);
		assertEquals("gamer", SupersonicFactory.getInstance().customParams.get("userType"));
	}

	@Test
	public void nativexShowsItsWallThenFinishes() throws Exception {
		throughTheAd(Nativex.class);
		assertEquals(Host.KARIM, MonetizationManager.publisherUserId);
		assertNotNull(MonetizationManager.shownPlacement);
	}

	@Test
	public void flurryShowsItsInterstitialThenFinishes() throws Exception {
		throughTheAd(Flurry.class);
		assertEquals(Host.KARIM, FlurryAgent.userId);
	}

	@Test
	public void vungleAroundItsVideoStopsAndRestartsTheMusic() throws Exception {
		// The process alone plays nothing; the launch (Splash) starts the music.
		assertFalse(musicPlaying());
		Host.start(Splash.class);
		assertTrue(musicPlaying());
		Host.registered(Host.KARIM);
		ActivityController<Vungle> controller = Robolectric.buildActivity(Vungle.class).setup();
		assertFalse(musicPlaying());
		// Starting the video has stopped the music and passed the user id as the incentivized id.
		assertEquals(Host.KARIM, VunglePub.getInstance().playedConfig.incentivizedUserId);
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
		// On return the screen finishes and the music plays again.
		assertTrue(musicPlaying());
	}

	@Test
	public void adcolonyShowsItsVideoThenFinishes() throws Exception {
		throughTheAd(Adcolony.class);
		assertEquals(Host.KARIM, AdColony.customId);
	}

	@Test
	public void pollfishClosesWithItsSurvey() throws Exception {
		Host.registered(Host.KARIM);
		Pollfishwall screen = Host.start(Pollfishwall.class);
		Host.waitFor(screen::isFinishing);
		// No toast is shown when the survey closes.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void superrewardAsksForTheOffersAndShowsThePoints() throws Exception {
		throughTheAd(Superreward.class);
		// The offer request path ends with the user id.
		assertTrue(SuperRewards.offerRequests.contains("com.solrivo.cashhero/YOUR_APP_HASH/" + Host.KARIM));
		// The points toast starts with a tab and reports zero new and zero total points.
		assertEquals("\tPoint Totals\n New: 0 Total: 0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void triplayReadsTheUserAndStays() throws Exception {
		Host.registered(Host.KARIM);
		Triplay screen = Host.start(Triplay.class);
		assertFalse(screen.isFinishing());
		Tracker tracker = ((AnalyticsApplication) screen.getApplication()).getDefaultTracker();
		// Triplay stays open and sends an Image~CashHero screen view to the analytics tracker.
		assertEquals("Image~CashHero", tracker.hits.get(tracker.hits.size() - 1).get("screen"));
	}

	@Test
	public void settingsSoundToggleStopsAndRestartsTheMusic() throws Exception {
		Host.registered(Host.KARIM);
		Parametre settings = Host.start(Parametre.class);
		// p26 toggles the sound: off stops the music and stores "off".
		settings.findViewById(R.id.p26_full).performClick();
		assertFalse(musicPlaying());
		assertEquals("off", Mypreference.getInstance(settings).htinfo.get("sound"));
		// With sound off, the end of an ad keeps the music silent.
		Robolectric.buildActivity(Vungle.class).setup().pause().resume();
		assertFalse(musicPlaying());
		// Toggling again restarts the music.
		settings.findViewById(R.id.p26_full).performClick();
		assertTrue(musicPlaying());
	}
}
