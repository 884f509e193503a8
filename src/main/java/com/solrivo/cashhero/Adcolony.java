package com.solrivo.cashhero;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;

import java.util.Hashtable;

/**
 * Plays a single AdColony rewarded video and then finishes. Background music is stopped for the
 * video and restarted on every path that ends this screen.
 */
public class Adcolony extends Activity{

	private Adcolony ME;
	private boolean offershown = false;
	private Hashtable<String,String> htinfo;
	private String mUserId;
	private Mypreference pp;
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

		pp = Mypreference.getInstance(ME);

		htinfo= pp.htinfo;
		mUserId = htinfo.get("googid");

		((MyApplication) getApplication()).stopsound();

		AdColony.setCustomID(mUserId);
		AdColony.configure(this, "version:1.0,store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
		AdColonyV4VCAd ad = new AdColonyV4VCAd("YOUR_ADCOLONY_ZONE_ID");

		// With no video ready, the user sees a toast, music is restored and the screen leaves at once.
		if (ad.isReady()) {
			ad.show();
		}else{
			Toast.makeText(ME, R.string.nooffer, Toast.LENGTH_LONG).show();
			((MyApplication) getApplication()).startmusic();
			ME.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdColony.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdColony.resume(this);
		// The first onResume follows onCreate; the next one comes after the video, and then the
		// screen finishes.
		if(offershown){
			Log.d("Adcolony", "finish");
			((MyApplication) getApplication()).startmusic();
			ME.finish();
		}
		offershown=true;
	}
}
