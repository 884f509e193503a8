/*
 * Lets the user pick one of three reward amounts and request it. onCreate loads the shared
 * preference table, scales the layout, calls hh.init and wires four buttons through initInterface.
 * Each offer button calls changeInterface to show its marker and record the amount in selected.
 * The confirm button passes selected to hh.pushrevers when a PayPal address is stored, and
 * otherwise opens Parametre so one can be entered.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Hashtable;

public class Recompense extends Activity  implements View.OnClickListener{

	private Recompense ME;
	private MediaPlayer mp;
	private Tracker mTracker;
	private HeaderHelper hh;
	private Mypreference pp;
	private Hashtable<String, String>  htinfo;
private Integer selected;
private Integer offre1=1500;
private Integer offre2=3000;
private Integer offre3=15000;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
setContentView(R.layout.recompense2);
		ME=this;

// Confirming without picking an offer requests 1500.
selected=offre1;

		// Analytics
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		Log.i("Analytics", "Setting screen name: " + "CashHero");
		mTracker.setScreenName("Image" + "~" + "CashHero");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());



		pp = Mypreference.getInstance(ME);
		htinfo=pp.htinfo;

AResize ar=new AResize(this,getWindowManager().getDefaultDisplay());
		ar.Loop(findViewById(R.id.recompense));


 	hh=new HeaderHelper();
   		hh.init(ME);


initInterface();
			TextView commencez=(TextView) ME.findViewById(R.id.r32_center);
			Typeface font = Typeface.createFromAsset(ME.getAssets(), "fonts/granstander-clean.regular.ttf");
			commencez.setTypeface(font);

	

	}


public void initInterface(){



findViewById(R.id.r13_center).setOnClickListener(this);	
findViewById(R.id.r21_center).setOnClickListener(this);	
findViewById(R.id.r29_center).setOnClickListener(this);	
findViewById(R.id.r33_center).setOnClickListener(this);	

}


public void onClick(View v) {

if(HeaderHelper.getsound(ME)){
   if(mp != null) mp.release();
   mp = MediaPlayer.create(ME, R.raw.clic_sound);
mp.setVolume(100, 100);
mp.start();
}
	
	if(v.getId()==R.id.r13_center){
changeInterface(findViewById(R.id.r12_center),offre1);
	}
	else if(v.getId()==R.id.r21_center){
changeInterface(findViewById(R.id.r20_center),offre2);


	}
	else if(v.getId()==R.id.r29_center){
changeInterface(findViewById(R.id.r28_center),offre3);
	}
	else if(v.getId()==R.id.r33_center){

// A null or empty paypalmail both count as missing; the activity finishes in either branch.
if(htinfo.get("paypalmail")!=null && !htinfo.get("paypalmail").equals("")){
hh.pushrevers(selected);
ME.finish();
}
else{
	Toast.makeText(ME,R.string.paypal_empty,Toast.LENGTH_LONG).show();
						Intent i = new Intent(ME, Parametre.class);
						startActivity(i);
ME.finish();

}

	}
	
}




/**
 * Hides all three markers before showing v so that just one stays visible; callers pass the marker
 * paired with offre, such as r20_center with 3000.
 */
public void changeInterface(View v,Integer offre){

ImageView i1=((ImageView) findViewById(R.id.r12_center));
ImageView i2=((ImageView) findViewById(R.id.r20_center));
ImageView i3=((ImageView) findViewById(R.id.r28_center));

i1.setVisibility(View.INVISIBLE);
i2.setVisibility(View.INVISIBLE);
i3.setVisibility(View.INVISIBLE);

v.setVisibility(View.VISIBLE);
selected=offre;
}







}
