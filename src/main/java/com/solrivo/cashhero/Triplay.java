/*
 * Shows the supersonic layout and sends a screen view to the shared analytics tracker. It then
 * loads the user info table from the "userInfo" JSON in default shared preferences and reads the
 * "googid" user id from it.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.Hashtable;

public class Triplay extends Activity{

	private Triplay ME;
	private SharedPreferences preferences;
	private int creditspop,newcreditintpop;	
	private HeaderHelper hh;
	private String mUserId;
	private Hashtable<String,String> htinfo;
	private Tracker mTracker;
	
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
	    
		preferences = PreferenceManager.getDefaultSharedPreferences(ME); 		

		// The empty-string default stands for a missing key, so a first run takes the else branch
		// and gets an empty table, which leaves mUserId null.
		String json = preferences.getString("userInfo","");
		if(!json.equals("")){
			Gson gson = new Gson(); 
			// Gson builds the table from the stored JSON object, which holds the keys saved under
			// "userInfo", including "googid" when present.
			htinfo = gson.fromJson(json, Hashtable.class); 
		}else{
			htinfo = new Hashtable<String,String>();
		}
		mUserId  = htinfo.get("googid");


	}


}
