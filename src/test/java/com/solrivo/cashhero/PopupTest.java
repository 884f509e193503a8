/*
 * Exercises the Popup activity, which picks its layout and buttons from the "pop" extra. The popup
 * helper builds that intent from extra pairs and starts it through Host. The star helper reads
 * back which drawable a rating star was last given. Tests cover closing the plain popups, the
 * credits popup clearing a notification and refreshing from the server, the bonus button, and the
 * rating popup that records nextcom and may open the store.
 */
package com.solrivo.cashhero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

	/**
	 * extras alternate name and value and must hold an even number of strings; an odd count makes
	 * extras[i + 1] go out of bounds.
	 */
	private static Popup popup(String name, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Popup.class).putExtra("pop", name);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Host.start(Popup.class, intent);
	}

	private static int star(Popup popcom, int n) {
		// The star ids are numbered h2pocosf1_center to h2pocosf5_center, so they are looked up by
		// name.
		ImageView star = popcom.findViewById(popcom.getResources().getIdentifier("h2pocosf" + n + "_center", "id", popcom.getPackageName()));
		// Robolectric records the resource a drawable was created from, so the star's state comes
		// back as an R.drawable id.
		return shadowOf(star.getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstTimePopupsOpenWithTheirLayoutAndClose() throws Exception {
		Host.registered(Host.KARIM);
		String[] names = {"popupfirstgold", "popupfirstrubis", "popupfirstbonus", "popupfirstgoldrubis", "popuplvlup",
				"popuptimelag", "popbonus", "poploose", "popwin", "popupmission"};
		for (String name : names) {
			Popup shown = popup(name, "amount", "100");
			assertNotNull(name, shown.findViewById(R.id.mypop));
			// instpoga10 is the close button in every layout listed above.
			shown.findViewById(R.id.instpoga10_center).performClick();
			assertTrue(name, shown.isFinishing());
		}
		// popwin shows its amount extra in instpoga6.
		assertEquals("100", ((TextView) popup("popwin", "amount", "100").findViewById(R.id.instpoga6_center)).getText().toString());
	}

	@Test
	public void succeedShowsTheCreditsAndClearsTheirNotification() throws Exception {
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM);
		// The popup refreshes from the server the header of the screen below it.
		Host.offlineHome();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted with id 0 so the check after closing shows that popsucceed cancels it.
		nm.notify(0, new Notification());
		Popup succeed = popup("popsucceed", "gold", "120", "rubis", "3");
		assertEquals("120", ((TextView) succeed.findViewById(R.id.h2pocre4_center)).getText().toString());
		assertEquals("3", ((TextView) succeed.findViewById(R.id.h2pocre6_center)).getText().toString());
		succeed.findViewById(R.id.instpoga10succ_center).performClick();
		assertTrue(succeed.isFinishing());
		assertNull(shadowOf(nm).getNotification(0));
		// Waits until the refresh from the server has written dateinscrit into htinfo.
		Host.waitFor(() -> "1700100000".equals(htinfo.get("dateinscrit")));
	}

	@Test
	public void winBonusButtonAddsTheBonus() throws Exception {
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM);
		Host.offlineHome();
		Popup bonus = popup("popwinbonus", "amount", "30");
		// Drained so that Host.next returns only what the bonus button opens.
		Host.drain();
		// The bonus button marks firstbonus and, since this is the first bonus, opens
		// popupfirstbonus before finishing.
		bonus.findViewById(R.id.instpoga1011_center).performClick();
		assertEquals("done", htinfo.get("firstbonus"));
		assertEquals("popupfirstbonus", Host.next().getStringExtra("pop"));
		assertTrue(bonus.isFinishing());
	}

	@Test
	public void ratingStarsLightUpToTheTouchedOneAndDecide() throws Exception {
		Hashtable<String, String> htinfo = Host.registered(Host.KARIM);
		Popup popcom = popup("popcom");
		// h2poco5 is the decide button; with no star chosen it does nothing.
		popcom.findViewById(R.id.h2poco5_center).performClick();
		assertFalse("no star, no decision", popcom.isFinishing());
		// The third star from the left.
		popcom.findViewById(R.id.h2pocosf3_center).performClick();
		// Touching star 3 lights stars 3 to 5 with h2pocoso5 and leaves stars 1 and 2 unlit, so
		// this is a three-star rating.
		assertEquals(R.drawable.h2pocoso5_center, star(popcom, 5));
		assertEquals(R.drawable.h2pocoso5_center, star(popcom, 3));
		assertEquals(R.drawable.h2pocosf5_center, star(popcom, 2));
		// Three stars records nextcom as done and opens nothing.
		popcom.findViewById(R.id.h2poco5_center).performClick();
		assertEquals("done", htinfo.get("nextcom"));
		assertTrue(popcom.isFinishing());
		assertNull(Host.next());

		Popup fourStars = popup("popcom");
		fourStars.findViewById(R.id.h2pocosf2_center).performClick();
		assertEquals(R.drawable.h2pocosf5_center, star(fourStars, 1));
		// Four stars (stars 2 to 5 lit) opens the app's store page with ACTION_VIEW.
		fourStars.findViewById(R.id.h2poco5_center).performClick();
		Intent store = Host.next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.solrivo.cashhero", store.getDataString());

		long before = System.currentTimeMillis();
		Popup later = popup("popcom");
		// h2poco6 postpones the rating: nextcom becomes a time in milliseconds at least 15 minutes
		// later, that is before + 900000 or more.
		later.findViewById(R.id.h2poco6_center).performClick();
		assertTrue(Long.parseLong(htinfo.get("nextcom")) >= before + 15 * 60 * 1000);
		assertTrue(later.isFinishing());
	}
}
