package com.solrivo.cashhero.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrivo.cashhero.R;

import java.util.Hashtable;

public class ProgressBarr {
	
	private int mylimit=0;
	private int mylimit2=0;

	public void calcul(Activity ME,Hashtable<String,String> htinfo)
	{
		int exp=Integer.parseInt(htinfo.get("exp"));
		ImageView elem = (ImageView)ME.findViewById(R.id.h2statu9_center);
		
		// Caches the bar's full width on first use, because the width is overwritten below.
		if(mylimit==0)
		mylimit=elem.getLayoutParams().width;
		
		// Level lvl (1 to 9; 10 has no bar) ends at Levlimit[lvl-1] and starts at the cap before it.
		int Levlimit[] = {500,1000,1500,2000,2500,3000,3500,4000,4500};
		
		int lvl=Integer.parseInt(htinfo.get("lvl"));
		
		int limit=Levlimit[lvl-1];
		
		int prec=0;
		
		if(lvl>1)
		prec=Levlimit[lvl-2];
		
		int next=Levlimit[lvl-1]-prec-exp;
		
		// base equals Levlimit[lvl-1] minus prec. For lvl 3 with exp 250 and a 400 px bar, base is
		// 1500 - 1000 = 500 and the width is 400*250/500 = 200.
		int base=exp+next;
		
		int newwidth=mylimit*exp/base;
		
		Log.d("ProgressBarr", mylimit+"-"+newwidth+"-"+exp+"-"+next);
		
		     // The cast requires the bar's parent to be a RelativeLayout.
		     RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) elem.getLayoutParams();
		     lp.width = newwidth;
		     elem.setLayoutParams(lp);
		     
		     calcul2(ME,htinfo);
	}
	
	private void calcul2(Activity ME,Hashtable<String,String> htinfo)
	{
		View elem = ME.findViewById(R.id.h2statu5_center);
		
		int gold=Integer.parseInt(htinfo.get("gold"));
		
		if(mylimit2==0)
		mylimit2=elem.getLayoutParams().width;
		int newwidth=mylimit2;
		
		int goldlimite=1500;
		
		// At 1500 gold or more the bar stays full. For 750 gold on a 300 px bar the width is 150.
		if(gold<goldlimite)
		newwidth=mylimit2*gold/goldlimite;
		
		
	     RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) elem.getLayoutParams();
	     lp.width = newwidth;
	     elem.setLayoutParams(lp);
	     
	}
}
