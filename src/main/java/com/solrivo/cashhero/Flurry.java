/*
 * Shows one full-screen Flurry interstitial ad and then closes. onCreate stops the app's sound,
 * sets the stored googid as Flurry's user id and targeting cookie, and builds the ad; onStart
 * opens a session and fetches the ad. The listener shows a fetched ad at once and sets offershown,
 * so the next onResume, the return from the ad, restarts the music and finishes. A fetch error
 * instead shows a nooffer toast, restarts the music and finishes.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdTargeting;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solrivo.cashhero.utils.interstitialAdListener;

import java.util.Hashtable;
import java.util.Map;

public class Flurry extends Activity { 
	private Flurry self;
	private Hashtable<String, String> htinfo;
	private Mypreference pp;
	private String mUserId;
	private int newcreditintpop,creditspop;
	private HeaderHelper hh;
	private SharedPreferences preferences;
	/**
	 * Set when the ad is displayed; onResume reads it to tell the return from the ad from an
	 * ordinary resume.
	 */
	private boolean offershown = false;
	private Tracker mTracker;
	
    private interstitialAdListener interstitialAdListener2 = new interstitialAdListener() {
    	@Override
        public void onFetched(FlurryAdInterstitial adInterstitial) {
            // The ad is shown as soon as it is fetched, with no further user step. The next resume
            // is the return from it.
            offershown = true;
            adInterstitial.displayAd();
            Log.d("Flurry","onFetched");
        }

    	@Override
        public void onError(FlurryAdInterstitial adInterstitial,FlurryAdErrorType adErrorType, int errorCode) {
            //Removing ad from memory
            adInterstitial.destroy();
            Toast.makeText(self, R.string.nooffer, Toast.LENGTH_LONG).show();
            ((MyApplication) getApplication()).startmusic();
            // The screen closes on any fetch error, so the user never waits on an empty page.
            self.finish();
        }
    };
     
	private FlurryAdInterstitial mFlurryAdInterstitial = null ;
    private String mAdSpaceName = "main flurry";
	
	 @Override protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 self = this;
		 setContentView(R.layout.supersonic);
	     
		 AResize ar = new AResize(this,getWindowManager().getDefaultDisplay());
		 ar.Loop(findViewById(R.id.mypop));
		 
		//Analytics
		 AnalyticsApplication application = (AnalyticsApplication) getApplication();
		 mTracker = application.getDefaultTracker();
		 Log.i("Analytics","Setting screen name: " + "CashHero");
		 mTracker.setScreenName("Image~" + "CashHero");
		 mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	     pp = Mypreference.getInstance(self);
	     htinfo = pp.htinfo;
	     // Null when no googid is stored yet.
	     mUserId = htinfo.get("googid");
	     ((MyApplication) getApplication()).stopsound();
	     
	        //init Flurry
	        FlurryAgent.setLogEnabled(true);
	        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		    FlurryAgent.addOrigin("user", mUserId);
			FlurryAgent.setUserId(mUserId);
			
		
			FlurryAdTargeting targ = new FlurryAdTargeting();
			Map<String, String> tabuser = new Hashtable<String, String>();
			tabuser.put("mUserId", mUserId);
			targ.setUserCookies(tabuser);
			
	        //set interstitial
	        Log.d("Flurry","onCreate");
            mFlurryAdInterstitial = new FlurryAdInterstitial(this, mAdSpaceName);
            mFlurryAdInterstitial.setListener(interstitialAdListener2);
            mFlurryAdInterstitial.setTargeting(targ);
		 
	 }
	 
	 @Override
     public void onStart() {
        super.onStart();
        
        //flurry
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        
        //interstitial display
        mFlurryAdInterstitial.fetchAd();
        Log.d("Flurry","onStart");
        
	 }
	 
	 @Override
		public void onStop() {
			FlurryAgent.onEndSession(this);
			super.onStop();
		}
		 
	 @Override
		public void onDestroy() {
			// Frees the ad object when the screen is destroyed.
			mFlurryAdInterstitial.destroy();
			super.onDestroy();
		}
	 @Override
	  protected void onResume() {
		  super.onResume();
		  Log.d("Flurry","onResume");
		  // A resume once the ad is shown is the return from it: it closes this screen and
		  // restarts the music. A resume while the ad still loads keeps the screen.
		  if (offershown) {
			  Log.d("Flurry","finish");
		      ((MyApplication) getApplication()).startmusic();
		      self.finish();
	   	  } 
	  }
}
