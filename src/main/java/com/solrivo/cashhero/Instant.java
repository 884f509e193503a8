package com.solrivo.cashhero;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Hashtable;

/**
 * The instant game: one play. HeaderHelper hands the /play answer to displayResult, which opens
 * the win or lose popup and marks the game as done.
 */
public class Instant extends Activity implements View.OnClickListener {

	private Instant ME;
	private MediaPlayer mp;
	private HeaderHelper hh;
	private Hashtable<String, String> htinfo;
	private Mypreference pp;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instant);
		ME = this;

		AResize ar = new AResize(this, getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.instant));

		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		Log.i("Analytics", "Setting screen name: " + "CashHero");
		mTracker.setScreenName("Image~" + "CashHero");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		pp = Mypreference.getInstance(ME);
		hh = new HeaderHelper();
		hh.init(ME);

		findViewById(R.id.inst1_center).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (HeaderHelper.getsound(ME)) {
			if (mp != null) mp.release();
			mp = MediaPlayer.create(ME, R.raw.clic_sound);
			mp.setVolume(100, 100);
			mp.start();
		}
		if (v.getId() == R.id.inst1_center) {
			hh.playinstant();
		}
	}

	// "0" is a loss; any other result is the gold won.
	public void displayResult(String result) {
		htinfo = pp.htinfo;
		htinfo.put("instantdone", "done");
		pp.htinfo = htinfo;
		pp.savePref();

		Intent i = new Intent(ME, Popup.class);
		if (result.equals("0")) {
			i.putExtra("pop", "poploose");
		} else {
			i.putExtra("pop", "popwin");
			i.putExtra("amount", result);
		}
		startActivity(i);
		hh.launch();
		ME.finish();
	}
}
