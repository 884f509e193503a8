/*
 * Shows a Pollfish survey and closes itself once the survey flow ends. It also closes when no
 * survey is available, when the user is not eligible, or when nothing arrives within 8 seconds.
 * onCreate loads the user info saved as JSON in the default shared preferences. The first onResume
 * starts the survey and arms the timeout, and any later onResume finishes the activity. Receiving
 * a survey cancels the timeout.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;

import java.util.Hashtable;

public class Pollfishwall extends Activity implements PollfishSurveyNotAvailableListener, 
PollfishUserNotEligibleListener, PollfishClosedListener, PollfishSurveyReceivedListener{

	private String mUserId;
	/**
	 * Guards against calling finish twice from repeated onResume calls.
	 */
	private boolean finished = false;
    private SharedPreferences preferences;
    private Hashtable<String, String> htinfo;
    private Pollfishwall ME;
    private int newcreditintpop;
	private int creditspop;
	/**
	 * Set on the first onResume; after that, returning to this activity closes it instead of
	 * showing another survey.
	 */
	private boolean offershown = false;
	private boolean wallinit = false;
	private AppnextAPI api;
	final Handler handler = new Handler();
	private HeaderHelper hh;

    /**
     * Timeout action: tells the user no offer is available and closes the activity.
     */
    private Runnable myrun = new Runnable() {
        @Override
        public void run() {
    		Log.d("Pollfishwall","Survey not available!");
    		Toast.makeText(ME, R.string.nooffer, Toast.LENGTH_LONG).show();
    		ME.finish();            
        }
};
	  private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ME = this;
		setContentView(R.layout.supersonic);
    	//headin det ecran a la bonne taille 
		AResize ar = new AResize(ME,this.getWindowManager().getDefaultDisplay());
		ar.Loop( findViewById(R.id.mypop));
		//analytics
    	AnalyticsApplication application = (AnalyticsApplication) this.getApplication();
    	mTracker = application.getDefaultTracker();
    	Log.i("Analytics", "Setting screen name: " + "Pollfishwall");
    	mTracker.setScreenName("Image" + "~" + "CashHero");
    	mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		preferences = PreferenceManager.getDefaultSharedPreferences(this.ME);
        // When userInfo is stored, Gson parses it into a Hashtable; an empty string gives an empty
        // table, so mUserId can be null.
        String json = preferences.getString("userInfo", "");
        if(!json.equals("")){
        	Gson gson = new Gson();
            htinfo = gson.fromJson(json, Hashtable.class);
        }	
        else{
        	htinfo = new Hashtable<>();
        }
        mUserId = htinfo.get("googid");
 
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		if(offershown){
				Log.d("Pollfishwall","finish");
				if(!finished){
					finished=true;
		        	ME.finish();
		        	return;
				}
		}
		Log.d("Pollfishwall","registerApp " + mUserId);
		PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.BOTTOM_LEFT, 5);
		PollFish.show();
		offershown = true;
		// Arms the 8000 ms timeout; it fires unless onPollfishSurveyReceived removes it first.
		handler.postDelayed(myrun, 8000L);
	}

	@Override
	public void onPollfishSurveyNotAvailable() {
		Log.d("Pollfishwall","Survey not available!");
		ME.finish();
	}
	@Override
	public void onUserNotEligible() {
		Log.d("Pollfishwall","Survey not available!");
		ME.finish();
	}


	@Override
	public void onPollfishClosed() {
		Log.d("Pollfishwall","Survey closed!");
		ME.finish();
	}
	@Override
	public void onPollfishSurveyReceived(boolean playfulSurveys,

			final int surveyPrice) {
		Log.d("Pollfishwall","Pollfish survey received - Playful survey: " + playfulSurveys + " with price: " + surveyPrice);
		// Cancels the timeout so a survey that did arrive is not closed by myrun.
		handler.removeCallbacks(myrun);
	}

}
