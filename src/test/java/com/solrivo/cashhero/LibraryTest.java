/*
 * Checks two utility classes on plain Robolectric activities, without the server. GreverseAdapter
 * binds payout rows into the list item layout. MarkableFileInputStream adds mark and reset to a
 * file stream.
 */
package com.solrivo.cashhero;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrivo.cashhero.adapter.GreverseAdapter;
import com.solrivo.cashhero.utils.MarkableFileInputStream;
import com.solrivo.cashhero.utils.list_item_gapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void payoutRowsShowTitleSubtitleDateAndReward() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		list_item_gapp row = new list_item_gapp();
		// A title this long is cut and ends with "...", as the first text assertion shows.
		row.setTitre("Paiement PayPal du mois de novembre");
		// The subtitle is a key: the row shows the string resource of the same name.
		row.setSoustitre("paypalpayout");
		row.setDate("12:30");
		row.setReward("1500");
		GreverseAdapter adapter = new GreverseAdapter(screen, Arrays.asList(row, row),
				new AResize(screen, screen.getWindowManager().getDefaultDisplay()));
		assertEquals(2, adapter.getCount());
		android.view.View view = adapter.getView(0, null, new FrameLayout(screen));
		assertEquals("Paiement PayPal du mois...", ((TextView) view.findViewById(R.id.his15_center)).getText().toString());
		assertEquals(screen.getString(R.string.paypalpayout), ((TextView) view.findViewById(R.id.his16_center)).getText().toString());
		assertEquals("12:30", ((TextView) view.findViewById(R.id.his17_center)).getText().toString());
		assertEquals("1500", ((TextView) view.findViewById(R.id.his19_center)).getText().toString());
		// Passing a previous view back as convertView reuses it instead of inflating a new one,
		// even with a null parent.
		assertSame(view, adapter.getView(1, view, null));
	}

	@Test
	public void markAndResetMoveBackOnTheFile() throws Exception {
		File file = File.createTempFile("markable", ".txt");
		Files.write(file.toPath(), "abcdef".getBytes());
		// The wrapped FileInputStream alone does not support mark, so markSupported comes from the
		// wrapper.
		try (MarkableFileInputStream in = new MarkableFileInputStream(new FileInputStream(file))) {
			assertTrue(in.markSupported());
			assertEquals('a', in.read());
			// A readlimit of 0 does not stop the reset below from going back to 'b' after two
			// reads.
			in.mark(0);
			assertEquals('b', in.read());
			assertEquals('c', in.read());
			in.reset();
			assertEquals('b', in.read());
			// A mark serves one reset; the next one goes back to the start.
			in.reset();
			assertEquals('a', in.read());
		}
	}
}
