/*
 * Tests the rules kept by HeaderHelper, ProgressBarr, the home banner and Popup's validators. Most
 * tests call them directly on a plain activity that inflates the instant layout, which carries the
 * header. HeaderHelper is the main actor: init binds it to a screen, addcurrency and onComplete
 * write the user table in htinfo, and setme changes which screen receives the answers. The answer
 * helper replays a server reply from another thread to check that a reply for a screen already
 * left is dropped.
 */
package com.solrivo.cashhero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrivo.cashhero.utils.ProgressBarr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/** A screen with the header, as the app's screens have it. */
	private static Activity headerScreen() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		screen.setContentView(R.layout.instant);
		return screen;
	}

	@Test
	public void addcurrencyLevelsUpAtACapAndCountsExpFromIt() throws Exception {
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM, "gold", "400", "tgold", "400");
		HeaderHelper hh = new HeaderHelper();
		hh.init(headerScreen());
		// Adding 150 gold takes total gold from 400 to 550 and reaches level 2; exp is counted
		// from that level's cap, leaving 50. The rubis added and gold gained also set both
		// first-time popup flags.
		hh.addcurrency(150, 2);
		assertEquals("2", htinfo.get("lvl"));
		assertEquals("50", htinfo.get("exp"));
		assertEquals("550", htinfo.get("tgold"));
		assertEquals("2", htinfo.get("rubis"));
		assertTrue(hh.firstgoldpop && hh.firstrubispop);
		// A small gain inside level 2 adds straight to exp: 50 + 10 = 60.
		hh.addcurrency(10, 0);
		assertEquals("2", htinfo.get("lvl"));
		assertEquals("60", htinfo.get("exp"));
	}

	@Test
	public void getmoneycountKeepsTheServersUserAndComputesExp() throws Exception {
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM);
		HeaderHelper hh = new HeaderHelper();
		hh.init(headerScreen());
		// Fed as a GETMONEYCOUNT answer: exp is derived from tgold and lvl rather than read, and
		// the server's date is stored as dateinscrit.
		hh.onComplete("{\"gold\":\"900\",\"tgold\":\"2500\",\"lvl\":\"6\",\"rubis\":\"7\",\"paypalmail\":\"\",\"nbonus\":\"1\","
				+ "\"isbonus\":\"1\",\"date\":\"1700000000\",\"newbonus\":\"0\"}", "GETMONEYCOUNT");
		assertEquals("500", htinfo.get("exp"));
		assertEquals("1700000000", htinfo.get("dateinscrit"));
		assertEquals("900", htinfo.get("gold"));
		// An unknown user gets {}, which changes nothing.
		hh.onComplete("{}", "GETMONEYCOUNT");
		assertEquals("900", htinfo.get("gold"));
		// With no screen holding the header (a push alone), a new bonus is stored and opens nothing.
		hh.setme(null);
		hh.onComplete("{\"gold\":\"900\",\"tgold\":\"2500\",\"lvl\":\"6\",\"rubis\":\"7\",\"paypalmail\":\"\",\"nbonus\":\"2\","
				+ "\"isbonus\":\"1\",\"date\":\"1700000000\",\"newbonus\":\"1\"}", "GETMONEYCOUNT");
		assertEquals("2", htinfo.get("nbonus"));
		assertNull(Host.next());
	}

	@Test
	public void progressBarsFollowExpInTheLevelAndGoldUpTo1500() {
		Activity screen = headerScreen();
		View exp = screen.findViewById(R.id.h2statu9_center);
		View gold = screen.findViewById(R.id.h2statu5_center);
		// The layout width is the full bar; calcul sets each bar to a fraction of it.
		int full = exp.getLayoutParams().width;
		Hashtable<String, String> htinfo = new Hashtable<>();
		htinfo.put("lvl", "1");
		htinfo.put("exp", "250");
		htinfo.put("gold", "750");
		ProgressBarr bars = new ProgressBarr();
		// Level 1 with 250 exp is half of its 500-wide span, and 750 gold is half of 1500, so both
		// bars are at half width.
		bars.calcul(screen, htinfo);
		assertEquals(full / 2, exp.getLayoutParams().width);
		assertEquals(full / 2, gold.getLayoutParams().width);
		// Level 9, the last with a bar, runs from 4000 to 4500.
		htinfo.put("lvl", "9");
		htinfo.put("exp", "100");
		htinfo.put("gold", "3000");
		// 100 exp is a fifth of level 9's 500; 3000 gold is above 1500, so the gold bar stops at
		// full width.
		bars.calcul(screen, htinfo);
		assertEquals(full / 5, exp.getLayoutParams().width);
		assertEquals(full, gold.getLayoutParams().width);
	}

	@Test
	public void bannerCutsLongTextsPicksTheIconByCreditAndWraps() throws Exception {
		Host.registered(Host.KARIM);
		// Offline, so only the list below is shown.
		CashHero home = Host.offlineHome();
		TextView text = home.findViewById(R.id.h2cla4_center);
		// The first pseudo is over the length limit and is cut to "Maximilien_du_No... ". Credit
		// 51 shows the h2cla3 icon.
		home.displayLastt("[{\"pseudo\":\"Maximilien_du_Nord\",\"credit\":\"51\"},{\"pseudo\":\"Lea\",\"credit\":\"50\"}]");
		Host.waitFor(() -> text.getText().length() > 0);
		assertEquals("Maximilien_du_No... ", text.getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.h2cla3_center).getVisibility());
		// changeLastt moves to the next winner: a short pseudo gets " a gagné", and credit 50
		// shows h2cla2 and hides h2cla3.
		home.changeLastt();
		Host.waitFor(() -> text.getText().toString().equals("Lea a gagné"));
		assertEquals("50", ((TextView) home.findViewById(R.id.h2cla5_center)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.h2cla2_center).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.h2cla3_center).getVisibility());
		// After the last entry the banner wraps back to the first.
		home.changeLastt();
		Host.waitFor(() -> text.getText().toString().startsWith("Maximilien"));
		home.changeLastt();
		// A refresh may bring a shorter list, or an empty one.
		home.displayLastt("[{\"pseudo\":\"Nina\",\"credit\":\"5\"}]");
		home.changeLastt();
		Host.waitFor(() -> text.getText().toString().equals("Nina a gagné"));
		home.displayLastt("[]");
		// The test passes only if changeLastt copes with an empty list.
		home.changeLastt();
	}

	@Test
	public void anAnswerForAScreenThatWasLeftIsDropped() throws Exception {
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM);
		Activity other = headerScreen();
		HeaderHelper hh = new HeaderHelper();
		Host.offlineHome();
		// The GETLASTT answer arrives while home holds the header, but the other screen holds it
		// when the main thread handles it.
		answer(hh, "[]", "GETLASTT", other);
		Host.start(Instant.class);
		// A PLAYINSTANT result meant for Instant, handled after the header moved to the other
		// screen, leaves instantdone unset.
		answer(hh, "{\"result\":\"9\"}", "PLAYINSTANT", other);
		assertNull(htinfo.get("instantdone"));
	}

	/** The answer comes while its screen holds the header; another holds it when the main thread runs. */
	private static void answer(HeaderHelper hh, String data, String tag, Activity other) throws Exception {
		// onComplete runs on its own thread, as a network reply would, and join waits for it
		// before the header changes hands.
		Thread request = new Thread(() -> hh.onComplete(data, tag));
		request.start();
		request.join();
		hh.setme(other);
		// Running the main looper now handles the reply while the other screen holds the header.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paypalAndPseudoPatterns() {
		// An address needs a dot in its domain and no space; a plus sign in the name is accepted.
		assertTrue(Popup.isPaypalAdress("lea.martin@mail.example.com"));
		assertTrue(Popup.isPaypalAdress("lea+cash@example.fr"));
		assertFalse(Popup.isPaypalAdress("lea@example"));
		assertFalse(Popup.isPaypalAdress("lea martin@example.com"));
		// A pseudo accepts ASCII letters, digits, underscore, hyphen and space, but not accented
		// letters or the empty string.
		assertTrue(Popup.isPseudoValid("Lea_M-2 b"));
		assertFalse(Popup.isPseudoValid("Léa"));
		assertFalse(Popup.isPseudoValid(""));
	}
}
