/*
 * Robolectric tests of the CashHero home screen. They cover first-run registration against the
 * local backend, the drawer and buttons, the instant and mission icons, the rating popup, the back
 * key, the connection-loss popup and the lifetime of the banner timers. Most tests store a
 * registered user with Host.registered and open the screen through Host.offlineHome, so only
 * stored values show. Screens the app asks for are read with Host.next, and Host.waitFor runs the
 * main looper while the app's worker threads reach the server.
 */
package com.solrivo.cashhero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.solrivo.cashhero.utils.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static String opened() {
		Intent next = Host.next();
		// Gives "ShortName pop" for the next queued start, for example "Popup popcom";
		// substring(1) drops the leading dot of the short class name, and null means nothing was
		// queued.
		return next == null ? null : next.getComponent().getShortClassName().substring(1) + " " + next.getStringExtra("pop");
	}

	/** Whether the drawer is open, once the device has drawn a frame (a frame moves its slide). */
	private static boolean drawerOpen(CashHero home) {
		// A 1x1 bitmap is enough, because only the draw pass matters and not its pixels.
		home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		return ((DrawerLayout) home.findViewById(R.id.home2)).isDrawerOpen(home.findViewById(R.id.togglebar));
	}

	/** The device hands a receiver that an activity registered that activity as its context. */
	private static void deliver(CashHero home, Intent broadcast) {
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.intentFilter.matchAction(broadcast.getAction())) {
				// Delivery happens on the test thread, so assertions right after the call already
				// see what the receiver did.
				wrapper.broadcastReceiver.onReceive(home, broadcast);
			}
		}
	}

	@Test
	public void firstRunRegistersTheUserAskForAPseudoAndOpensTheDrawerOnce() throws Exception {
		Host.server();
		Context app = RuntimeEnvironment.getApplication();
		// Two google-type accounts and one of another type: the mail check below expects the later
		// google account, and the other type is not used.
		shadowOf(AccountManager.get(app)).addAccount(new Account("lea.martin@example.com", "com.google"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("Lea", "com.whatsapp"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("lea@example.org", "com.google"));
		Hashtable<String, String> htinfo = Mypreference.getInstance(app).htinfo;
		CashHero home;
		// getUserInfo's worker waits for the advertising id, whose lock the screen's start holds: no push registration before.
		synchronized (AdvertisingIdClient.class) {
			home = Host.start(CashHero.class);
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
		}
		// Waits until the worker has stored googid and the header level text has been filled.
		Host.waitFor(() -> htinfo.get("googid") != null && ((TextView) home.findViewById(R.id.h2statu1_center)).getText().length() > 0);
		assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), htinfo.get("googid"));
		assertEquals("lea@example.org", htinfo.get("mail"));
		assertEquals(Locale.getDefault().getISO3Country(), htinfo.get("pays"));
		assertEquals("0", htinfo.get("imei"));
		// Level 1 shows as two digits, "01".
		assertEquals("01", ((TextView) home.findViewById(R.id.h2statu1_center)).getText().toString());
		// Polls the backend until it reports level 1 for this googid, so the user exists on the
		// server before the pseudo popup is checked.
		Host.waitFor(() -> {
			try {
				return Host.get("getuserinfo?googid=" + htinfo.get("googid")).contains("\"lvl\":\"1\"");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals("Popup popuppseudo", opened());
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
		// The service runs by hand on the test thread, and its token send must reach the server as
		// a tokengcm request whose userid is the stored googid.
		Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();
		Host.waitFor(() -> Host.requests.stream().anyMatch(sent -> sent.startsWith("/api/tokengcm?") && sent.endsWith("&userid=" + htinfo.get("googid"))));
		assertTrue(drawerOpen(home));

		CashHero again = Host.start(CashHero.class);
		// A second start on the same install leaves the drawer closed, so it opens on the first
		// run only.
		assertFalse(drawerOpen(again));
	}

	@Test
	public void firstRunWithoutPlayServicesStillRegistersTheUser() throws Exception {
		Host.server();
		Hashtable<String, String> htinfo = Mypreference.getInstance(RuntimeEnvironment.getApplication()).htinfo;
		// Reset in finally so the switch cannot leak into later tests, even when the wait fails.
		AdvertisingIdClient.unreachable = true;
		try {
			CashHero home = Host.start(CashHero.class);
			// The header shows once getUserInfo has stored the user.
			Host.waitFor(() -> ((TextView) home.findViewById(R.id.h2statu1_center)).getText().length() > 0);
		} finally {
			AdvertisingIdClient.unreachable = false;
		}
		// Even with no advertising id, a googid is stored and sent in the newuser query; the "&"
		// on both sides matches it as a whole parameter.
		Host.waitFor(() -> Host.requests.stream().anyMatch(sent -> sent.startsWith("/api/newuser?") && sent.contains("&googid=" + htinfo.get("googid") + "&")));
	}

	private static long timers() {
		// Counts live threads named "Timer-N", the default name java.util.Timer gives its thread.
		return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
	}

	@Test
	public void theBannerTimersEndWithTheScreen() throws Exception {
		Host.registered(Host.KARIM);
		long before = timers();
		ActivityController<CashHero> home = Robolectric.buildActivity(CashHero.class).setup();
		// The screen's start adds two timer threads; both waits allow for threads that start and
		// end asynchronously.
		Host.waitFor(() -> timers() == before + 2);
		home.pause().stop().destroy();
		Host.waitFor(() -> timers() == before);
	}

	@Test
	public void drawerAndButtonsOpenTheirScreens() throws Exception {
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM, "pseudo", "Karim");
		CashHero home = Host.offlineHome();
		assertEquals("Karim", ((TextView) home.findViewById(R.id.m1_center)).getText().toString());
		RoboMenu menu = new RoboMenu(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
		assertTrue((home.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// The home item toggles the drawer: this press closes it, the header button reopens it and
		// a second press closes it again.
		home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Host.waitFor(() -> !drawerOpen(home));
		home.findViewById(R.id.h2head6_center).performClick();
		Host.waitFor(() -> drawerOpen(home));
		home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		Host.waitFor(() -> !drawerOpen(home));
		// Clears screens queued by startup, so each click's Host.next sees only its own start.
		Host.drain();
		// Buttons and expected screens pair by index; the last button opens no screen, so its
		// entry is null.
		int[] buttons = {R.id.m888_full, R.id.m111_full, R.id.m144_full, R.id.m177_full, R.id.h2por4_center, R.id.h2mis4_center, R.id.m19_full};
		String[] screens = {"Recompense", "Parametre", "Historique", "Tuto", "Instant", "Walls", null};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent next = Host.next();
			assertEquals(screens[i], next == null ? null : next.getComponent().getShortClassName().substring(1));
		}
		// One of these clicks stores missiondone in the shared user table.
		assertEquals("done", htinfo.get("missiondone"));
	}

	@Test
	public void resumeShowsTheInstantIconFrom50RubisUntilDoneAndSetsTheAlarm() throws Exception {
		// 49 rubis is one below the 50 at which the instant icon shows.
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM, "rubis", "49");
		CashHero home = Host.offlineHome();
		View instant = home.findViewById(R.id.h2por1_center);
		View mission = home.findViewById(R.id.h2mis1_center);
		assertEquals(View.INVISIBLE, instant.getVisibility());
		assertNotNull(mission.getAnimation());
		htinfo.put("rubis", "50");
		// onResume is called directly so the screen re-reads the changed table without a full
		// lifecycle pass.
		home.onResume();
		assertEquals(View.VISIBLE, instant.getVisibility());
		assertNotNull(instant.getAnimation());
		htinfo.put("instantdone", "done");
		htinfo.put("missiondone", "done");
		// With both games marked done, both icons are hidden again on resume.
		home.onResume();
		assertEquals(View.INVISIBLE, instant.getVisibility());
		assertEquals(View.INVISIBLE, mission.getVisibility());

		AlarmManager am = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
		// Exactly one alarm is scheduled, repeating every 60000 ms, and its PendingIntent targets
		// NotificationService.
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(60000, alarm.interval);
		assertEquals(NotificationService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void ratingPopupAfterThreeDaysOrWhenNextcomIsDue() throws Exception {
		long now = System.currentTimeMillis();
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM, "pseudo", "Karim");
		CashHero home = Host.offlineHome();
		// dateinscrit is in seconds and nextcom in milliseconds: registration 2 days ago shows no
		// popup, and 4 days ago shows it.
		htinfo.put("dateinscrit", String.valueOf(now / 1000 - 2 * 86400));
		home.checkcom();
		assertNull(opened());
		htinfo.put("dateinscrit", String.valueOf(now / 1000 - 4 * 86400));
		home.checkcom();
		assertEquals("Popup popcom", opened());
		// A nextcom one minute ahead holds the popup back, one a second past shows it, and "done"
		// stops it for good.
		htinfo.put("nextcom", String.valueOf(now + 60000));
		home.checkcom();
		assertNull(opened());
		htinfo.put("nextcom", String.valueOf(now - 1000));
		home.checkcom();
		assertEquals("Popup popcom", opened());
		htinfo.put("nextcom", "done");
		home.checkcom();
		assertNull(opened());
	}

	@Test
	public void backGoesToTheDevicesHomeScreen() throws Exception {
		Host.registered(Host.KARIM);
		CashHero home = Host.offlineHome();
		Host.drain();
		// Back is consumed and sends the device to its home screen, while the activity stays
		// alive.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent next = Host.next();
		assertEquals(Intent.ACTION_MAIN, next.getAction());
		assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(home.isFinishing());
	}

	@Test
	public void lostConnectionWarnsOnceAndItsPopupClosesWhenOnline() throws Exception {
		Host.registered(Host.KARIM);
		CashHero home = Host.offlineHome();
		Host.drain();
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The same disconnected Wi-Fi info serves as the active network and as the broadcast's
		// extra.
		NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setActiveNetworkInfo(lost);
		Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost);
		deliver(home, broadcast);
		assertEquals(home.getString(R.string.connection_lost), ShadowToast.getTextOfLatestToast());
		Intent popup = Host.next();
		assertEquals("popupwifiloss", popup.getStringExtra("pop"));
		// A second identical broadcast queues no new popup, so the warning shows once.
		deliver(home, broadcast);
		assertNull(Host.next());

		Popup wifi = Host.start(Popup.class, popup);
		// The popup's button closes it only once the active network is connected; while offline,
		// the click leaves it open.
		wifi.findViewById(R.id.instpoga1000_center).performClick();
		assertFalse(wifi.isFinishing());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		wifi.findViewById(R.id.instpoga1000_center).performClick();
		assertTrue(wifi.isFinishing());
	}
}
