/*
 * Runs the app's screens against the backend reached through Host and checks what the server's
 * answers change. The tests cover the header and its bars, the banner, gold conversion in
 * Recompense, the PayPal and pseudo popups opened from Parametre, and the two lists of Historique.
 * Each test registers a user, starts a screen, then uses Host.waitFor to let the asynchronous
 * requests finish before asserting. The text and width helpers read a TextView's text and a view's
 * layout width.
 */
package com.solrivo.cashhero;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivo.cashhero.adapter.GtransacAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int width(Activity screen, int id) {
		return screen.findViewById(id).getLayoutParams().width;
	}

	@Test
	public void headerShowsTheUserFromTheServerAndAPendingBonus() throws Exception {
		Host.registered(Host.LEA);
		CashHero home = Host.start(CashHero.class);
		// Waiting for r3 to show 1800 proves the user's counts came back from the server.
		Host.waitFor(() -> text(home, R.id.r3_center).equals("1800"));
		assertEquals("120", text(home, R.id.h2head4_center));
		// The level is shown with two digits.
		assertEquals("06", text(home, R.id.h2statu1_center));
		// With a bonus pending, h2statubo2 is shown and h2statubo3 stays hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.h2statubo2_center).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.h2statubo3_center).getVisibility());
		// 2600 total gold is 100 into the level that ends at 3000; 1800 gold fills the gold bar.
		assertEquals(width(home, R.id.h2statu5_center) / 5, width(home, R.id.h2statu9_center));
		List<String> popups = new ArrayList<>();
		// Collects every queued intent; the test checks only that both bonus popups are among
		// them.
		for (Intent next = Host.next(); next != null; next = Host.next()) {
			popups.add(next.getStringExtra("pop"));
		}
		assertTrue(popups.toString(), popups.contains("popupfirstbonus") && popups.contains("popbonus"));
	}

	@Test
	public void bannerShowsTheLastWinnerFromTheServer() throws Exception {
		Host.registered(Host.KARIM);
		// The expected first winner is read from the server's own getlastt answer.
		String first = Host.get("getlastt").split("\"pseudo\":\"")[1].split("\"")[0];
		CashHero home = Host.start(CashHero.class);
		Host.waitFor(() -> text(home, R.id.h2cla4_center).startsWith(first));
		assertFalse(text(home, R.id.h2cla5_center).isEmpty());
	}

	@Test
	public void rewardsConvertGoldOrRefuseIt() throws Exception {
		// Registered with a PayPal address and 5000 gold, so a conversion can go through.
		Host.registered(Host.NOUR, "paypalmail", "nour.haddad+cash@example.com", "gold", "5000");
		int gold = Integer.parseInt(Host.get("getuserinfo?googid=" + Host.NOUR).split("\"gold\":\"")[1].split("\"")[0]);
		Recompense rewards = Host.start(Recompense.class);
		// r21 shows r20 and hides r12; then r13 and r33 confirm a conversion that the checks below
		// expect to cost 1500 gold.
		rewards.findViewById(R.id.r21_center).performClick();
		assertEquals(View.VISIBLE, rewards.findViewById(R.id.r20_center).getVisibility());
		assertEquals(View.INVISIBLE, rewards.findViewById(R.id.r12_center).getVisibility());
		rewards.findViewById(R.id.r13_center).performClick();
		rewards.findViewById(R.id.r33_center).performClick();
		assertTrue(rewards.isFinishing());
		// The revers toast appears once the request has been answered.
		Host.waitFor(() -> rewards.getString(R.string.revers).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(gold - 1500), Mypreference.getInstance(rewards).htinfo.get("gold"));
		assertEquals(String.valueOf(gold - 1500), text(rewards, R.id.r3_center));
		// The request carries the amount and the URL-encoded PayPal address, so the plus sign must
		// survive decoding.
		assertTrue(Host.requests.stream().anyMatch(sent -> sent.startsWith("/api/newreversement?googid=" + Host.NOUR + "&convert=1500&mailpaypal=")
				&& URLDecoder.decode(sent.split("&mailpaypal=")[1], StandardCharsets.UTF_8).equals("nour.haddad+cash@example.com")));

		Recompense tooMuch = Host.start(Recompense.class);
		// r29 asks for more than is left after the first conversion, and the refusal comes as a
		// toast.
		tooMuch.findViewById(R.id.r29_center).performClick();
		tooMuch.findViewById(R.id.r33_center).performClick();
		Host.waitFor(() -> "Crédit insuffisants ".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rewardsWithoutPaypalSendToTheSettings() throws Exception {
		Host.registered(Host.KARIM, "paypalmail", "");
		Recompense rewards = Host.start(Recompense.class);
		// Without a PayPal address, confirming shows paypal_empty and opens Parametre.
		rewards.findViewById(R.id.r33_center).performClick();
		assertEquals(rewards.getString(R.string.paypal_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(Parametre.class.getName(), Host.next().getComponent().getClassName());
	}

	@Test
	public void settingsPopupsCheckStoreAndSendPaypalAndPseudo() throws Exception {
		Host.registered(Host.KARIM, "mail", "karim.benali@example.com", "imei", "0");
		Parametre settings = Host.start(Parametre.class);
		assertEquals("karim.benali@example.com", text(settings, R.id.p12_center));
		// p20 opens the PayPal popup; an address with no dot in its domain is refused with a toast
		// and the popup stays open.
		settings.findViewById(R.id.p20_full).performClick();
		Popup paypal = (Popup) Host.follow();
		((EditText) paypal.findViewById(R.id.h2pops55_center)).setText("karim@example");
		paypal.findViewById(R.id.h2pops77_center).performClick();
		assertEquals(paypal.getString(R.string.paypal_incorrect), ShadowToast.getTextOfLatestToast());
		((EditText) paypal.findViewById(R.id.h2pops55_center)).setText("karim+cash@example.org");
		paypal.findViewById(R.id.h2pops77_center).performClick();
		assertTrue(paypal.isFinishing());

		// p31 opens the pseudo popup, which confirms with h2pops7 rather than h2pops77.
		settings.findViewById(R.id.p31_full).performClick();
		Popup pseudo = (Popup) Host.follow();
		((EditText) pseudo.findViewById(R.id.h2pops55_center)).setText("Kar!m");
		pseudo.findViewById(R.id.h2pops7_center).performClick();
		assertEquals(pseudo.getString(R.string.invalidpseudo), ShadowToast.getTextOfLatestToast());
		((EditText) pseudo.findViewById(R.id.h2pops55_center)).setText("Karim B");
		pseudo.findViewById(R.id.h2pops7_center).performClick();
		assertTrue(pseudo.isFinishing());

		// Waits until the server has stored the new address before the screen is checked.
		Host.waitFor(() -> {
			try {
				return Host.get("getuserinfo?googid=" + Host.KARIM).contains("karim+cash@example.org");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// onResume reloads the stored user into the settings fields.
		settings.onResume();
		assertEquals("karim+cash@example.org", text(settings, R.id.p17_center));
		assertEquals("Karim B", text(settings, R.id.p28_center));
	}

	@Test
	public void historyShowsTransactionsThenPayouts() throws Exception {
		Host.registered(Host.LEA);
		Historique history = Host.start(Historique.class);
		ListView list = history.findViewById(R.id.List_Gapp);
		// Transactions are the first list shown; the test waits for at least two rows.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// Long titles are cut with "...", and transaction rows show his20 next to the reward.
		assertEquals("Vungle : vidéo de la se...", ((TextView) row.findViewById(R.id.his15_center)).getText().toString());
		assertEquals("Vidéo", ((TextView) row.findViewById(R.id.his16_center)).getText().toString());
		assertEquals("5", ((TextView) row.findViewById(R.id.his19_center)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.his20_center).getVisibility());

		// his13 switches to payouts; the first row's title then becomes Paypal.
		history.findViewById(R.id.his13_full).performClick();
		Host.waitFor(() -> ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.his15_center)).getText().equals("Paypal"));
		row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// Payout rows show the amount followed by $ and hide his20.
		assertEquals("5$", ((TextView) row.findViewById(R.id.his19_center)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.his20_center).getVisibility());
		// After the switch, his11's text is opaque black.
		assertEquals(0xff000000, ((TextView) history.findViewById(R.id.his11_center)).getCurrentTextColor());
	}
}
