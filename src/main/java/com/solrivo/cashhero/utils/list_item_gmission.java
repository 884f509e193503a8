/*
 * A plain mutable record for one mission entry. It holds a title, description, deliver, reward,
 * subtitle, logo URL, link and an icon Drawable, each with a getter and setter. Every field starts
 * null, because the constructor sets nothing.
 */
package com.solrivo.cashhero.utils;

import android.graphics.drawable.Drawable;

public class list_item_gmission {
	
	protected String titre;
	protected String descr;
	protected String deliver;
	protected String reward;
	protected String soustitre;
	protected String urllogo;
	/**
	 * The icon is held as a ready Drawable, apart from urllogo; nothing in this class loads one
	 * from the other.
	 */
	protected Drawable icon;
	protected String link;
	
	
	/**
	 * These are static and not final, so they are shared by all instances and can be changed at
	 * run time.
	 */
	public static int BASE=-1;
	public static int Navi=1;
	public static int NORMAL=0;
	public static int FILE=2;
	
	
	public list_item_gmission()
	{

	}
	

	public String getTitre() {
		return titre;
	}

	public void setTitre(String titre) {
		this.titre = titre;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getDeliver() {
		return deliver;
	}

	public void setDeliver(String deliver) {
		this.deliver = deliver;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getSoustitre() {
		return soustitre;
	}

	public void setSoustitre(String soustitre) {
		this.soustitre = soustitre;
	}


	public String getUrllogo() {
		return urllogo;
	}


	public void setUrllogo(String urllogo) {
		this.urllogo = urllogo;
	}


	public Drawable getIcon() {
		return icon;
	}


	public void setIcon(Drawable icon) {
		this.icon = icon;
	}


	public String getLink() {
		return link;
	}


	public void setLink(String link) {
		this.link = link;
	}

}
