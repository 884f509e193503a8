/*
 * Shows a mediation SDK offerwall over the supersonic layout, after sending a screen view to the
 * shared analytics tracker. onCreate reads the user id under "googid" from the Mypreference table
 * and registers this activity as the offerwall listener. If the wall is already available it is
 * shown at once; otherwise initwall starts initialization and onOfferwallInitSuccess shows it when
 * the SDK reports success. onResume and onPause pass the activity lifecycle on to the agent, and
 * the credit callbacks only log.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Hosts the offerwall only; it finishes itself as soon as the wall closes or fails, so it exists
 * only while the wall is on screen.
 */
public class Supersonic extends Activity implements OfferwallListener {

	/**
	 * Set to this activity at the start of onCreate and used as the context and listener in the
	 * SDK calls and callbacks.
	 */
	private Supersonic ME;
	private SharedPreferences preferences;
	private int creditspop,newcreditintpop;
	/**
	 * Shared SDK instance from SupersonicFactory; it is assigned in onCreate, and onResume and
	 * onPause check it for null before forwarding lifecycle calls.
	 */
	private com.supersonic.mediationsdk.sdk.Supersonic mMediationAgent;
	private String mUserId;
	private Hashtable<String,String> htinfo;
	/**
	 * Set to true on both paths that call showOfferwall: immediate availability in onCreate and
	 * the init success callback.
	 */
	private boolean OfferwallInitok;
	private Mypreference pp;
	private Tracker mTracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ME = this;
		setContentView(R.layout.supersonic);
		
		OfferwallInitok = false;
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
		// Null when the table has no "googid" entry; the value is passed unchanged as the user id
		// to initOfferwall.
		mUserId = htinfo.get("googid");
		
		// Init Super Sonic
		mMediationAgent = SupersonicFactory.getInstance();
		// The listener is registered before either showOfferwall or initOfferwall, so init, show
		// and close callbacks reach this activity.
		mMediationAgent.setOfferwallListener(ME);
		Log.d("OfferwallInitok", "setOfferwallListener" );
		Log.d("OfferwallInitok isOf", String.valueOf(mMediationAgent.isOfferwallAvailable()) );

		// Available means a previous initialization in this process already succeeded, so the wall
		// opens without initializing again.
		if(mMediationAgent.isOfferwallAvailable()){                   //Check if Offerwall is available	
			OfferwallInitok=true;
			mMediationAgent.showOfferwall();
		}else{
			initwall();
		}

	}

	/**
	 * The custom parameters and client-side callback flag are put on the shared config object
	 * before initOfferwall is called.
	 */
	public void initwall(){

		Map<String, String> owParams = new HashMap<String, String>();
		owParams.put("userType","gamer"); //Optional 
		owParams.put("plateform","supersonic"); //Optional 
		SupersonicConfig.getConfigObj().setOfferwallCustomParams(owParams);                     // init the offerwall custom params if any
		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
		// Initialization reports back through the listener: onOfferwallInitSuccess shows the wall
		// and onOfferwallInitFail finishes the activity.
		mMediationAgent.initOfferwall(this, "YOUR_SUPERSONIC_APP_KEY",  mUserId );
		Log.d("OfferwallInitok", "initwall encours "+mUserId );
	}

	@Override
	protected void onResume() { 
		super.onResume(); 
		if(mMediationAgent!=null)
			mMediationAgent.onResume(this);

		if(mUserId!=""){
			Log.d("OfferwallInitok inithh", "init onresume" );
		}
		Log.d("OfferwallInitok inithh", "init onresume2" );		
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mMediationAgent!=null)
			mMediationAgent.onPause(this);
	}

	@Override
	public void onOfferwallInitSuccess() {
		Log.d("OfferwallInitok", "initwall SUCCES");
		OfferwallInitok=true;	
		mMediationAgent.showOfferwall();
	}

	@Override
	public void onOfferwallInitFail(SupersonicError error) {
		Log.d("OfferwallInitok", "initwall ECHEC");
		ME.finish();
	}

	@Override
	public void onOfferwallOpened() {
		Log.d("OfferwallInitok", "onOfferwallOpened");
	}

	@Override
	public void onOfferwallShowFail(SupersonicError supersonicError) {
		Log.d("OfferwallInitok", "onOfferwallShowFail");
		ME.finish();
	}

	@Override
	public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
		Log.d("onOfferwallAdCredited", String.valueOf(credits)+" "+String.valueOf(totalCredits)+" "+String.valueOf(totalCreditsFlag)+" ");
		return true;				
	}

	/**
	 * Credit lookup failures are only logged, and the activity stays open.
	 */
	@Override
	public void onGetOfferwallCreditsFail(SupersonicError supersonicError) {
		Log.d("OfferwallInitok", "onGetOfferwallCreditsFail");

	}

	@Override
	public void onOfferwallClosed() {
		Log.d("OfferwallInitok", "onOfferwallClosed");
		ME.finish();
	}

	public void onGetOfferwallCreditsFailed(SupersonicError supersonicError) {
		Log.d("OfferwallInitok", "onGetOfferwallCreditsFailed");
	}

	public void onOfferwallAdClosed() {
		Log.d("OfferwallInitok", "onOfferwallAdClosed");
	}


}
