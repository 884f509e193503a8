/*
 * Drives the Instant game screen under Robolectric against the backend reached through Host, and
 * checks two things: the result popup it opens and the user table (htinfo) it updates. The first
 * test opens Instant from home by its icon, plays, then compares gold and rubis with values read
 * from the server before play. The second test feeds displayResult directly.
 */
package com.solrivo.cashhero;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class InstantTest {

	/**
	 * Reads one numeric field from the server's getuserinfo answer by splitting on "key":" and
	 * taking the text up to the next quote; it throws if the key is absent.
	 */
	private static int server(String key) throws Exception {
		return Integer.parseInt(Host.get("getuserinfo?googid=" + Host.KARIM).split("\"" + key + "\":\"")[1].split("\"")[0]);
	}

	@Test
	public void homeIconThenPlayShowsTheResultAndRefreshesTheHeader() throws Exception {
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM, "pseudo", "Karim", "rubis", "50");
		CashHero home = Host.offlineHome();
		assertEquals(View.VISIBLE, home.findViewById(R.id.h2por1_center).getVisibility());
		// Drained so that Host.follow below returns the screen that the icon click starts.
		Host.drain();
		home.findViewById(R.id.h2por4_center).performClick();
		Instant instant = (Instant) Host.follow();
		int gold = server("gold");
		int rubis = server("rubis");
		instant.findViewById(R.id.inst1_center).performClick();
		Host.waitFor(instant::isFinishing);
		assertEquals("done", htinfo.get("instantdone"));
		Intent result = Host.next();
		// A lose popup carries no amount, so won stays 0 and the gold check below expects no
		// change.
		int won = result.getStringExtra("pop").equals("poploose") ? 0 : Integer.parseInt(result.getStringExtra("amount"));
		assertEquals(won > 0 ? "popwin" : "poploose", result.getStringExtra("pop"));
		// Playing costs 50 rubis; the wait lets the asynchronous refresh land before gold is
		// compared.
		Host.waitFor(() -> String.valueOf(rubis - 50).equals(htinfo.get("rubis")));
		assertEquals(String.valueOf(gold + won), htinfo.get("gold"));
		// Once the play is recorded, resuming home hides the h2por1 view that was visible before.
		home.onResume();
		assertEquals(View.INVISIBLE, home.findViewById(R.id.h2por1_center).getVisibility());
	}

	@Test
	public void resultZeroOpensTheLosePopup() throws Exception {
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM);
		Instant instant = Host.start(Instant.class);
		// A result of "0" loses: it opens poploose with no amount, marks instantdone and finishes
		// the screen.
		instant.displayResult("0");
		Intent result = Host.next();
		assertEquals("poploose", result.getStringExtra("pop"));
		assertNull(result.getStringExtra("amount"));
		assertEquals("done", htinfo.get("instantdone"));
		assertTrue(instant.isFinishing());
	}
}
