/*
 * Opens the SuperRewards offer list for the current user and shows the user's point totals in a
 * toast. The user id is the "googid" entry of a Hashtable parsed with Gson from the "userInfo"
 * JSON in the default SharedPreferences. onResume closes the activity on any resume after the
 * first.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.playerize.superrewards.SRUserPoints;
import com.playerize.superrewards.SuperRewards;

import java.util.Hashtable;

public class Superreward  extends Activity{

	private Superreward ME;
	private Hashtable<String, String> htinfo;
	private SharedPreferences preferences;	
	private int creditspop;

	private String mUserId;
	private int newcreditintpop;
	private Tracker mTracker;
	
	private boolean offershown=false;
	private HeaderHelper hh;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("Superreward","onCreate");
		super.onCreate(savedInstanceState);

		ME=this;
setContentView(R.layout.supersonic);
AResize ar=new AResize(this,getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.mypop));

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		Log.i("Analytics", "Setting screen name: " + "CashHero");
		mTracker.setScreenName("Image" + "~" + "CashHero");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		// get info
		preferences = PreferenceManager.getDefaultSharedPreferences(ME);
		String json = preferences.getString("userInfo","");
		// With no stored JSON the table is empty, so mUserId becomes null.
		if( !json.equals("") ){
			Gson gson = new Gson();
			htinfo =  gson.fromJson(json, Hashtable.class);
		}else{
			htinfo = new Hashtable<String, String>();
		}



mUserId = htinfo.get("googid");


    String appHash   = "YOUR_APP_HASH"; 
    String campID    = "com.solrivo.cashhero";

    SuperRewards sr = new SuperRewards(getResources(), campID);
    sr.showOffers(ME, appHash, mUserId);



        SRUserPoints userPoints = new SRUserPoints(this.getApplicationContext());
        // Update the points for the appHash and mUserId above.
	
        if(userPoints.updatePoints(appHash, mUserId)){
newcreditintpop=userPoints.getNewPoints();
              creditspop=userPoints.getTotalPoints();

                Toast.makeText(getApplicationContext(),
                                        "\tPoint Totals\n New: " + newcreditintpop + " Total: " + creditspop,
                                        Toast.LENGTH_LONG).show();
        }








   	
	
		
	}
	

	@Override
	protected void onResume() {

		super.onResume();
			Log.d("Superreward","onResume");
			
			// The first onResume, right after onCreate, only sets the flag; any later resume, such
			// as the user coming back to this screen, finishes the activity.
			if(offershown){
				Log.d("Superreward","finish");
				ME.finish();
			}
			offershown=true;
	}




}
