/*
 * Feeds a list of list_item_gapp records into a list widget, one row per record built from the
 * item_transac layout. getView inflates a row only when no recycled view is passed in. It runs
 * each new row once through the AResize helper and caches the row's child views in a ViewHolder
 * stored as the row's tag. Every call then writes the record's shortened title, icon, subtitle
 * (resolved as a string resource name), date and reward into the row. The list is held by
 * reference and can be swapped through setmItems; getCount and getItem read whichever list is
 * current, and item ids are simply positions.
 */
package com.solrivo.cashhero.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrivo.cashhero.AResize;
import com.solrivo.cashhero.R;
import com.solrivo.cashhero.utils.list_item_gapp;

import java.util.List;

public class GreverseAdapter  extends BaseAdapter 
{
	/**
	 * Held by reference, not copied. A null list passed to the constructor or to setmItems makes
	 * getCount throw.
	 */
	private List<list_item_gapp> mItems = null;
	private LayoutInflater mInflater;
	private AResize ar;
	private Context context;
	
	
	public GreverseAdapter(Context c, List<list_item_gapp> objects,AResize Ar) 
	{
		mInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 this.mItems=objects;
		 this.ar=Ar;
		 context= c;
	}
	
	

	public void setmItems(List<list_item_gapp> mItems) {
		this.mItems = mItems;
	}
	public List<list_item_gapp> getmItems() {
		return mItems;
	}

	
	@Override
	public int getCount() 
	{
		return mItems.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if (convertView == null) 
		{
			// We create a row based on the "item_transac" layout
			convertView = mInflater.inflate(R.layout.item_transac, parent, false);
			
			// Resizing runs only on freshly inflated rows, so a recycled row keeps the sizes it
			// was given when it was created.
			ar.Loop(convertView.findViewById(R.id.listitemgapp));
			
			holder   = new ViewHolder();
			holder.icon    = (ImageView)convertView.findViewById(R.id.his14_center);
			holder.title   = (TextView)convertView.findViewById(R.id.his15_center);
			holder.stitle  = (TextView)convertView.findViewById(R.id.his16_center);
			holder.date1  = (TextView)convertView.findViewById(R.id.his18_center);
			holder.date   = (TextView)convertView.findViewById(R.id.his17_center);
			holder.reward   = (TextView)convertView.findViewById(R.id.his19_center);
			// The else branch reads this tag back; without it, a recycled row would yield a null
			// holder.
			convertView.setTag(holder);
			
		}
		else 
		{
			// Recycle existing view
			holder = (ViewHolder) convertView.getTag();
		}
		// Then we fill in the item strings
		list_item_gapp item= mItems.get(position);
		holder.title.setText(shorten(item.getTitre()));
		holder.icon.setBackground(item.getIcon());
		// The subtitle is treated as a resource name, not as display text, so a name with no
		// matching string sets null.
		holder.stitle.setText(getStringValue(item.getSoustitre()));
		
		holder.date.setText(item.getDate());
		holder.reward.setText(item.getReward());
		
		return convertView;
	}
	
	/**
	 * Titles of 25 characters or more are cut. A 30-character title gives characters 0 to 22 plus
	 * "...", 26 characters in all, while a 24-character title comes back unchanged. A null title
	 * throws.
	 */
	public String shorten(String in)
	{
		if (in.length() >=25)
		return in.substring(0,23)+"...";
		else
	    return in;
	}
	
	/**
	 * Looks up key as a string resource in this app's package. getIdentifier returns 0 when no
	 * such name exists, and the method then returns null rather than the empty string it starts
	 * with.
	 */
	public String getStringValue(String key) {
	    String strValue = "";

	    int resID = 0;

	    String pkgName = context.getPackageName();  
	    Resources res = context.getResources();

	    resID = res.getIdentifier(key, "string", pkgName);

	    if(resID!=0) {
	      strValue = res.getString(resID);  
	    } else {      
	      strValue = null;
	    }  
	    return strValue;
	  }

	
	/**
	 * Per-row cache of child views, so findViewById runs only once for each inflated row.
	 */
	public static class ViewHolder
	{
		public ImageView icon;
		public TextView title;
		public TextView stitle;
		public TextView date;
		public TextView date1;
		public TextView reward;
		
	}
}
