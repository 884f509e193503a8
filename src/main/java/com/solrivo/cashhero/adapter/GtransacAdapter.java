/*
 * Builds rows from list_item_gapp records and the item_transac layout, the same way
 * GreverseAdapter does, but branches on the displayed title. A row whose shortened title is
 * exactly "Paypal" hides the his20_center view, shows the reward divided by 300 with a "$" suffix,
 * and uses the bundled paypal drawable as its icon. Every other row shows his20_center, the raw
 * reward string and the record's own icon. Each row also gets its subtitle from a string resource,
 * plus both date fields.
 */
package com.solrivo.cashhero.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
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

public class GtransacAdapter  extends BaseAdapter 
{
	/**
	 * Held by reference; a null list makes getCount and getView throw.
	 */
	private List<list_item_gapp> mItems = null;
	private LayoutInflater mInflater;
	private AResize ar;
	private Context context;
	
	
	public GtransacAdapter(Context c, List<list_item_gapp> objects,AResize Ar) 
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
			
			// Only newly inflated rows are resized; recycled rows keep their earlier sizes.
			ar.Loop(convertView.findViewById(R.id.listitemgapp));
			
			holder   = new ViewHolder();
			holder.icon    = (ImageView)convertView.findViewById(R.id.his14_center);
			holder.title   = (TextView)convertView.findViewById(R.id.his15_center);
			holder.stitle  = (TextView)convertView.findViewById(R.id.his16_center);
			holder.date1  = (TextView)convertView.findViewById(R.id.his18_center);
			holder.date   = (TextView)convertView.findViewById(R.id.his17_center);
			holder.reward   = (TextView)convertView.findViewById(R.id.his19_center);
			// Stored so the else branch can fetch the cached views from a recycled row.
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
		
		// Both branches set visibility, reward and icon, so a recycled row never keeps values from
		// the other branch.
		if(holder.title.getText().equals("Paypal"))
		{
			convertView.findViewById(R.id.his20_center).setVisibility(View.INVISIBLE);
			
			// Integer division: a reward of "1000" gives 3, shown as "3$", and "299" gives 0. A
			// reward that is not a plain integer string makes parseInt throw
			// NumberFormatException.
			int montant=Integer.parseInt(item.getReward()) / 300;
			
			holder.reward.setText(String.valueOf(montant)+"$");
			holder.icon.setBackground(context.getResources().getDrawable(R.drawable.paypal));
		}
		else
		{
			convertView.findViewById(R.id.his20_center).setVisibility(View.VISIBLE);
			holder.reward.setText(item.getReward());
			holder.icon.setBackground(item.getIcon());
		}
		// As in GreverseAdapter, the subtitle is used directly as the resource name. This gets
		// null when nothing matches.
		holder.stitle.setText(getStringValue(item.getSoustitre()));
		holder.date.setText(item.getDate());
		holder.date1.setText(item.getDate1());
		
		
		return convertView;
	}
	
	/**
	 * Cuts titles of 25 or more characters to their first 23 plus "..."; a 40-character title
	 * becomes 26 characters. Shorter titles are returned as they are.
	 */
	public String shorten(String in)
	{
		if (in.length() >=25)
		return in.substring(0,23)+"...";
		else
	    return in;
	}
	
	/**
	 * Resolves key as a string resource name in this app's package and returns null when
	 * getIdentifier finds nothing (id 0).
	 */
	public String getStringValue(String key) {
	    String strValue = "";

	    int resID = 0;
	    // Logs each key at debug level before resolving it.
	    Log.d("keyyyyyy", key);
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
	 * Cache of one row's child views, kept in the row's tag.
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
