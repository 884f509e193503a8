/*
 * Plays the bundled splash video full screen, then moves the user on. Music starts through
 * MyApplication, and onPrepared mutes the video when the sound setting is off. When playback ends,
 * a "tuto" value of "done" in the default SharedPreferences leads to CashHero. Otherwise the
 * Supersonic advertiser is told the app started, once, guarded by "supersonicdone", and Tuto
 * opens.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.VideoView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.supersonicads.sdk.SSAAdvertiser;
import com.supersonicads.sdk.SSAFactory;

import java.util.Hashtable;

public class Splash extends Activity {

	private Activity ME;
	private Mypreference pp;
	private Hashtable<String, String> htinfo;
	private SharedPreferences preferences;	

	private Tracker mTracker;
	private VideoView vv;


	/** Called when the activity is first created . */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		ME=this;
		pp = Mypreference.getInstance(ME);
		htinfo=pp.htinfo;
		((MyApplication) getApplication()).startmusic();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Analytics
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		Log.i("Analytics", "Setting screen name: " + "CashHero");
		mTracker.setScreenName("Image" + "~" + "CashHero");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

AResize ar=new AResize(this,getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.login));
vv=(VideoView) findViewById(R.id.pop8_center);

// An android.resource URI built from the package name and raw resource id, a form VideoView
// accepts for bundled media.
String uri = "android.resource://" + getPackageName() + "/" + R.raw.splashvideo;
Log.d("VideoV",uri);
vv.setVideoURI(Uri.parse(uri));

 vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
     @Override
     public void onPrepared(MediaPlayer mp) {
		if(!HeaderHelper.getsound(ME)){
		mp.setVolume(0, 0);
		}

     }
 });
vv.start();



vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mediaPlayer) {
				if((preferences.getString("tuto", "").equals("done") ) ){
				
					Intent i = new Intent(ME, CashHero.class);
					startActivity(i);
				}
				else{

							// The flag is committed right after reporting, so later launches that
							// still lack the tutorial do not report again.
							if((!preferences.getString("supersonicdone", "").equals("done") ) ){
							SSAAdvertiser mSSAAdvertiser = SSAFactory.getAdvertiserInstance();
							mSSAAdvertiser.reportAppStarted(ME);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("supersonicdone","done");
							editor.commit();
							}


					Intent i = new Intent(ME, Tuto.class);
					startActivity(i);
				}

				// Finishing drops the splash from the back stack, so Back from the next screen
				// does not replay it.
				ME.finish();
			}
		});

	}




}
