/*
 * Shows a scrollable menu of five ad providers, each opening its own host activity (Supersonic,
 * Nativex, Flurry, Vungle, Adcolony). HeaderHelper fills the header on create and again on every
 * resume, so it is refreshed after returning from a provider. When the shared Mypreference table
 * has no "firstmission" entry, Popup opens with "popupmission" under request code 666. An OK
 * result from it scrolls the list to the bottom after layout.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import java.util.Hashtable;

public class Walls extends Activity implements View.OnClickListener{

	/**
	 * Set to this activity in onCreate and used as the context for intents, preferences, sound and
	 * the header helper.
	 */
	private Walls ME;
	private SharedPreferences preferences;
	private MediaPlayer mp;
	private HeaderHelper hh;
	private Hashtable<String,String> htinfo;
	private Mypreference pp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	setContentView(R.layout.walls);
		
		ME=this;
		
		pp = Mypreference.getInstance(ME);
		htinfo = pp.htinfo;
		
	    AResize ar = new AResize(this, getWindowManager().getDefaultDisplay());
	    ar.Loop(findViewById(R.id.walls));
		   
	    hh = new HeaderHelper();
	    hh.init(ME);				
	    
		ME.findViewById(R.id.wa7_center).setOnClickListener(this);
		ME.findViewById(R.id.wa3_center).setOnClickListener(this);
		ME.findViewById(R.id.wa15_center).setOnClickListener(this);
		ME.findViewById(R.id.wa11_center).setOnClickListener(this);
		ME.findViewById(R.id.wa19_center).setOnClickListener(this);

	    
		// A missing key, not a stored value, triggers the popup; request code 666 lets
		// onActivityResult pick out this popup's result.
		if(htinfo.get("firstmission") == null){			
			final Intent jj = new Intent(ME,Popup.class);
			jj.putExtra("pop","popupmission");
			startActivityForResult(jj, 666);
		}


	}
	

	@Override
	public void onClick(View v) {
	      // A fresh MediaPlayer is created for each click and the previous one is released first,
	      // so only one click sound player exists at a time.
	      if(HeaderHelper.getsound(ME)){
	  		if(mp != null) mp.release();
	  		mp = MediaPlayer.create(ME, R.raw.clic_sound);
	  		mp.setVolume(100,100);
	  		mp.start();
	      }

		if(v.getId() == R.id.wa7_center){
	    	  Intent i = new Intent(ME,Supersonic.class);
	    	  startActivity(i);
	      }else if(v.getId() == R.id.wa3_center){
	    	  Intent i = new Intent(ME,Nativex.class);
	    	  startActivity(i);
	      }else if(v.getId() == R.id.wa15_center){
	    	  Intent i = new Intent(ME,Flurry.class);
	    	  startActivity(i);
	      }else if(v.getId() == R.id.wa11_center){
	    	  Intent i = new Intent(ME,Vungle.class);
	    	  startActivity(i);
	      }else if(v.getId() == R.id.wa19_center){
	    	 Intent i = new Intent(ME,Adcolony.class);
	    	  startActivity(i);
	      }

	}	
    @Override
    protected void onResume() { 		
	super.onResume();
	// Re-reads the table reference from the Mypreference instance on each resume.
	htinfo = pp.htinfo;
    // hh is null only before onCreate assigns it; after that the header is rebuilt on every
    // resume.
    if(hh!=null){
    	Log.d("OfferwallInitok inithh", "init onresume");
    	hh.init(ME);
    }
    
    }
	    @Override
	    protected void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
    	// Any other request code, or a cancelled popup, leaves the scroll position unchanged.
    	if(requestCode == 666 && resultCode == RESULT_OK ){

				final View lay = findViewById(R.id.walls);
				 ViewTreeObserver vto = lay.getViewTreeObserver(); 
				    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
				        @Override 
				        public void onGlobalLayout() { 
				        	// The listener removes itself on its first call, so the delayed scroll
				        	// is scheduled once and not on every later layout pass.
				        	lay.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					        // Scroll to the bottom of the list shortly after layout
					        final ScrollView fl = (ScrollView)findViewById(R.id.scroll);
					        // Read inside the layout callback so the container has been measured
					        // and its bottom edge is a real position.
					        final int max = findViewById(R.id.container).getBottom();
					        // A 1000 ms timer with 20 ms ticks that do nothing; only onFinish
					        // acts, so this works as a one-second delay before the smooth scroll.
					        new CountDownTimer(1000,20) {
					            @Override
					            public void onTick(long millisUntilFinished) {
					            }

					            @Override
					            public void onFinish() {
					                fl.smoothScrollTo(0,max);
					            }
					        }.start();	
				         } 
				    }); 

				
		}
    }
	
}
