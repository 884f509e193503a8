/*
 * Shows the user's transaction history in a list animated in from the right, with a second tab for
 * reversement records. The screen builds a HeaderHelper, which draws the header and sends the
 * requests. Each reply reaches HeaderHelper.onComplete, which builds the list items and calls
 * displayHisto on the UI thread. Clicking a tab sends that tab's request and swaps black and grey
 * to mark it as selected.
 */
package com.solrivo.cashhero;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingRightInAnimationAdapter;
import com.solrivo.cashhero.adapter.GtransacAdapter;
import com.solrivo.cashhero.utils.list_item_gapp;

import java.util.ArrayList;
import java.util.List;

public class Historique extends Activity implements View.OnClickListener {	
	
	private Tracker mTracker;
	
	private List<list_item_gapp> mItems = null;
	private GtransacAdapter ga;
    private ListView lv;  
    private HeaderHelper hh;
    private Historique ME;
    private MediaPlayer mp;

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historique);
		ME=this;
		
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
	        
			Log.i("Analytics", "Setting screen name: CashHero");
	        mTracker.setScreenName("Image~" + "CashHero");
	        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Scales the layout under the root view to fit the display; the same resizer is handed to
		// the adapter.
		AResize ar = new AResize(this,getWindowManager().getDefaultDisplay());
		
		ar.Loop(findViewById(R.id.historique));
		
		hh = new HeaderHelper();
		// Must run before any request, because it makes this screen the shared ME that onComplete
		// casts to Historique.
		hh.init(ME);

		findViewById(R.id.his13_full).setOnClickListener(this);

		findViewById(R.id.his10_full).setOnClickListener(this);
		

    	// Created with no items; displayHisto fills it once the first reply arrives.
    	ga = new GtransacAdapter(this,null,ar);
		
		hh.gethistotransac();
		
		
	}
	
    @Override
	public void onClick(View v) 
    {
    	if(HeaderHelper.getsound(ME))
		{
    		if(mp != null) mp.release();
    		mp = MediaPlayer.create(ME, R.raw.clic_sound);
        	mp.setVolume(100, 100);
			mp.start();  
		}
		if(v.getId()==R.id.his13_full)
		{
			hh.getreversementinfo();
			((TextView) findViewById(R.id.his11_center)).setTextColor(Color.parseColor("#000000"));		
			((TextView) findViewById(R.id.his8_center)).setTextColor(Color.parseColor("#b4b3b3"));		
			// The selected tab's label and bar turn black, and the other tab's turn grey.
			findViewById(R.id.his12_full).setBackgroundColor(Color.parseColor("#000000"));
			findViewById(R.id.his9_full).setBackgroundColor(Color.parseColor("#b4b3b3"));
		}
		else if(v.getId()==R.id.his10_full)
		{
			hh.gethistotransac();
			((TextView) findViewById(R.id.his11_center)).setTextColor(Color.parseColor("#b4b3b3"));
			((TextView) findViewById(R.id.his8_center)).setTextColor(Color.parseColor("#000000"));
			findViewById(R.id.his12_full).setBackgroundColor(Color.parseColor("#b4b3b3"));
			findViewById(R.id.his9_full).setBackgroundColor(Color.parseColor("#000000"));
		}
	}


	/**
	 * Called from HeaderHelper on the UI thread. Each call wraps the adapter in a new swing-in
	 * animation adapter, so the rows animate again.
	 */
	public void displayHisto(ArrayList<list_item_gapp> myD) {
		mItems = myD;
		
		ga.setmItems(mItems);
		lv = (ListView) findViewById(R.id.List_Gapp);
		AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(ga);
		animAdapter.setAbsListView(lv);
		lv.setAdapter(animAdapter);
	}

}
