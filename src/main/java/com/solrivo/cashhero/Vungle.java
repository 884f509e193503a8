/*
 * Plays an incentivized video ad from VunglePub for the user id stored in Mypreference. App music
 * is stopped first, and the ad's sound follows the app's sound setting. When no ad is playable it
 * shows a "no offer" toast, restarts the music and finishes. Otherwise onResume finishes the
 * activity when the user returns after the ad.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

import java.util.Hashtable;

public class Vungle extends Activity{

	private Vungle ME;
	private SharedPreferences preferences;
	private int creditspop,newcreditintpop;	
	/**
	 * False until the first onResume; a later onResume sees true and treats the return as the end
	 * of the ad.
	 */
	private boolean offershown = false;
	private HeaderHelper hh;	
	private Hashtable<String,String> htinfo;
	private String mUserId;
	private Mypreference pp;
	private Tracker mTracker;

	/**
	 * Shared VunglePub instance; its onPause and onResume are driven from this activity's
	 * lifecycle.
	 */
	final VunglePub vunglePub = VunglePub.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ME = this;
		setContentView(R.layout.supersonic);

		AResize ar = new AResize(this, getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.mypop));

		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();		

		Log.i("Analytics", "Setting screen name: " + "CashHero");
		mTracker.setScreenName("Image~" + "CashHero");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		pp = Mypreference.getInstance(ME);

		htinfo= pp.htinfo;
		mUserId = htinfo.get("googid");
		
	      ((MyApplication) getApplication()).stopsound();

	      vunglePub.init(this, "com.solrivo.cashhero");
	      final AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
	      globalAdConfig.setIncentivized(true);
	      // The ad is tied to the "googid" user id, which is null when the table has no such
	      // entry.
	      globalAdConfig.setIncentivizedUserId(mUserId);

	    if(HeaderHelper.getsound(ME)){
	      globalAdConfig.setSoundEnabled(true);
	    }else{
	      globalAdConfig.setSoundEnabled(false);	    	
	    }	      

	      if (vunglePub.isAdPlayable()) {
	          vunglePub.playAd(globalAdConfig); 
	      }else{
	      	Toast.makeText(ME, R.string.nooffer, Toast.LENGTH_LONG).show();
	    	 ((MyApplication) getApplication()).startmusic();
            ME.finish(); 
	      }
	      	      
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		vunglePub.onPause();
	}
	
	@Override
	protected void onResume() {
	  super.onResume();
	  vunglePub.onResume();
	  if(offershown){
        	Log.d("Superreward", "finish");
            ((MyApplication) getApplication()).startmusic();
            ME.finish(); 
	  }
	  offershown=true;
	}




}
