/*
 * Robolectric tests of the app's push path. The `push` helper builds a GCM-style intent, and the
 * `GcmListenerService` stub turns it into `onMessageReceived` on `MyGcmListenerService`. The tests
 * check the screens that follow, the posted notifications and what reaches the backend. Other
 * tests cover the reminder posted by `NotificationService` and the token upload by
 * `RegistrationIntentService`. State is shared through `Host`, which each test sets up first with
 * `Host.registered(Host.KARIM)`.
 */
package com.solrivo.cashhero.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solrivo.cashhero.AppConn;
import com.solrivo.cashhero.Host;
import com.solrivo.cashhero.NotificationService;
import com.solrivo.cashhero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * "from" is split off by the listener stub into its own argument; the other extras form the
	 * data bundle, and `firstime` is "1" or "0".
	 */
	private static void push(String firstime) {
		Intent intent = new Intent().putExtra("from", "123456").putExtra("message", "credit")
				.putExtra("gold", "120").putExtra("rubis", "3").putExtra("firstime", firstime);
		// `startCommand(0, 1)` runs the stub's `onStartCommand`, which delivers the message and
		// then calls `stopSelf`.
		Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * Pops the intents that `Host.next` hands out until it returns null, and collects each one's
	 * "pop" extra.
	 */
	private static List<String> message(String firstime) {
		push(firstime);
		List<String> popups = new ArrayList<>();
		for (Intent next = Host.next(); next != null; next = Host.next()) {
			// Inserting at index 0 makes the list run in the reverse of the order `Host.next`
			// gives the intents.
			popups.add(0, next.getStringExtra("pop"));
		}
		return popups;
	}

	@Test
	public void alarmServicePostsTheReminderWithNoScreenOpen() throws Exception {
		Host.registered(Host.KARIM);
		NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
		service.onStartCommand(new Intent(), 0, 1);
		// The reminder is posted under notification id 100.
		Notification reminder = shadowOf(notifications()).getNotification(100);
		assertEquals(R.layout.modelnotif, reminder.contentView.getLayoutId());
		// The sound URI ends in a resource id; parsing it and looking up its entry name should
		// give the raw sound's name.
		assertEquals("pop_up_sound", service.getResources().getResourceEntryName(Integer.parseInt(reminder.sound.getLastPathSegment())));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void registrationSendsTheTokenAndRecordsIt() throws Exception {
		Host.registered(Host.KARIM);
		List<Intent> announced = new ArrayList<>();
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				announced.add(intent);
			}
		}, new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
		// `onHandleIntent` is called directly, so the work runs on the test thread.
		Robolectric.buildIntentService(RegistrationIntentService.class).create().get().onHandleIntent(new Intent());
		// The `InstanceID` stub keeps one token per sender and scope in the "gms" preferences, so
		// this call returns the same token the service sent.
		String token = InstanceID.getInstance(RuntimeEnvironment.getApplication())
				.getToken(RuntimeEnvironment.getApplication().getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
		// The backend's `tokengcm` finds the owner by `userid`, so Karim's id must appear there;
		// name and email are both sent as "d".
		Host.waitFor(() -> Host.requests.contains("/api/tokengcm?regId=" + token + "&name=d&email=d&userid=" + Host.KARIM));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
		// A single `REGISTRATION_COMPLETE` broadcast is expected.
		assertEquals(1, announced.size());
	}

	@Test
	public void firstPushOpensTheFirstTimePopupThenTheCreditsAndNotifies() throws Exception {
		Host.registered(Host.KARIM);
		Host.offlineHome();
		Host.drain();
		// With `firstime` "1", the first-time popup comes ahead of the success popup.
		assertEquals(List.of("popupfirstgoldrubis", "popsucceed"), message("1"));
		// The credit notification is posted under id 0.
		ShadowNotification posted = shadowOf(shadowOf(notifications()).getNotification(0));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.creditgain), posted.getContentText());
		assertEquals(List.of("popsucceed"), message("0"));
	}

	@Test
	public void pushWithNoScreenOpenShowsTheCreditsAndStoresTheServersCounts() throws Exception {
		Host.registered(Host.KARIM);
		// `info` puts "gold" first, so the text between `"gold":"` and the next quote is the
		// server's gold; for `{"gold":"250",...}` this gives "250".
		String gold = Host.get("getuserinfo?googid=" + Host.KARIM).split("\"gold\":\"")[1].split("\"")[0];
		List<Throwable> thrown = new CopyOnWriteArrayList<>();
		// Gathers exceptions thrown on any thread, including background workers; the handler is
		// reset afterwards.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		push("0");
		Activity succeed = Host.follow();
		// The popup shows the pushed gold, "120", not the server's count.
		assertEquals("120", ((TextView) succeed.findViewById(R.id.h2pocre4_center)).getText().toString());
		// The popup's refresh stores what the server holds for Karim, then its worker ends.
		Host.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(succeed).getString("userInfo", "").contains("\"gold\":\"" + gold + "\""));
		// Waits up to 5 s for each thread whose stack mentions `AppConn`, so their failures land
		// in `thrown` before the check.
		for (Thread worker : Thread.getAllStackTraces().keySet()) {
			if (Arrays.toString(worker.getStackTrace()).contains(AppConn.class.getName())) {
				worker.join(5000);
			}
		}
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(List.of(), thrown);
	}
}
