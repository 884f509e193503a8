package com.solrivo.cashhero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void firstRunRegistersTheUser() throws Exception {
		Hashtable<String, String> htinfo = Host.user();
		CashHero home = Host.start(CashHero.class);
		Host.waitFor(() -> htinfo.get("googid") != null);
		System.out.println(htinfo);
		assertEquals("0", ((TextView) home.findViewById(R.id.r3_center)).getText().toString());
	}
}
