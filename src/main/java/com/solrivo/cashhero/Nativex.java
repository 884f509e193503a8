package com.solrivo.cashhero;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.SessionListener;

import java.util.Hashtable;

/**
 * Shows the NativeX offer wall once the session is open, then finishes. Background music is
 * stopped for the wall and restarted on every path that ends this screen.
 */
public class Nativex extends Activity implements SessionListener {

	private Nativex ME;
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

		MonetizationManager.createSession(this, "YOUR_NATIVEX_APP_ID", mUserId, this);
	}

	@Override
	public void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String sessionId) {
		// With no wall ready, the user sees a toast, music is restored and the screen leaves at once.
		if (success && isOfferWallEnabled) {
			MonetizationManager.showReadyAd(ME, NativeXAdPlacement.Store_Open);
		}else{
			Toast.makeText(ME, R.string.nooffer, Toast.LENGTH_LONG).show();
			((MyApplication) getApplication()).startmusic();
			ME.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume follows onCreate; the next one comes after the wall, and then the
		// screen finishes.
		if(offershown){
			Log.d("Nativex", "finish");
			((MyApplication) getApplication()).startmusic();
			ME.finish();
		}
		offershown=true;
	}
}
