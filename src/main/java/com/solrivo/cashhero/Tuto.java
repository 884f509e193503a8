/*
 * Runs a five-page tutorial in one activity. Each page swaps in its own layout (tuto1 to tuto5),
 * resizes it and attaches this activity as the click listener of that page's centre button.
 * onClick plays the click sound when sound is on and moves to the next page. On the last page the
 * "tuto" preference decides whether the activity simply finishes or first records completion and
 * starts CashHero.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Tuto extends Activity implements View.OnClickListener{

	private Tuto ME;
	private SharedPreferences preferences;
	private MediaPlayer mp;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuto1);
		ME=this;

		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();		

		Log.i("Analytics", "Setting screen name: " + "CashHero");
		mTracker.setScreenName("Image~" + "CashHero");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		// Default shared preferences holding the "tuto" flag that the last page reads and writes.
		preferences = PreferenceManager.getDefaultSharedPreferences(this); 
		AResize ar = new AResize(this, getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.ccc));

		findViewById(R.id.tut105t_center).setOnClickListener(this);

	}

	/**
	 * setContentView replaces the whole view tree, so the new page must be resized again and its
	 * button wired again; step3 to step5 repeat this for their own layouts.
	 */
	public void step2(){
		setContentView(R.layout.tuto2);
		AResize ar = new AResize(this, getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.ccc));
		findViewById(R.id.tut205t_center).setOnClickListener(this);

	}
	public void step3(){
		setContentView(R.layout.tuto3);
		AResize ar = new AResize(this, getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.ccc));
		findViewById(R.id.tut305t_center).setOnClickListener(this);

	}
	public void step4(){
		setContentView(R.layout.tuto4);
		AResize ar = new AResize(this, getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.ccc));
		findViewById(R.id.tut405t_center).setOnClickListener(this);

	}
	public void step5(){
		setContentView(R.layout.tuto5);
		AResize ar = new AResize(this, getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.ccc));
		findViewById(R.id.tut505t_center).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The click sound plays only when sound is on. A new MediaPlayer is created for every
		// click, and the previous one is released.
		if(HeaderHelper.getsound(ME)){
			if(mp != null) mp.release();
			mp = MediaPlayer.create(ME, R.raw.clic_sound);
			mp.setVolume(100,100);
			mp.start();
		}

		// Each page's button moves to the next page: tut105 opens page 2, and so on up to tut405,
		// which opens page 5.
		if(v.getId() == R.id.tut105t_center){
			step2();
		}else if(v.getId() == R.id.tut205t_center){
			step3();
		}else if(v.getId() == R.id.tut305t_center){
			step4();
		}else if(v.getId() == R.id.tut405t_center){
			step5();
		}else if(v.getId() == R.id.tut505t_center){

			// A stored "done" means the tutorial was completed before, so the activity only
			// finishes and control returns to the activity beneath it.
			if(preferences.getString("tuto", "").equals("done")){
				ME.finish();
			}else{
				SharedPreferences.Editor ed = preferences.edit();
				ed.putString("tuto","done");
				// commit writes synchronously, so the flag is saved before CashHero starts and the
				// next run takes the finish-only branch.
				ed.commit();
				Intent i = new Intent(ME,CashHero.class);
				startActivity(i); 
				ME.finish();
			}

		}


	}





}
