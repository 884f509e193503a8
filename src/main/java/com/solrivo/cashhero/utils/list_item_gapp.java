/*
 * Plain bean for one row, with six fields and a getter and setter for each. There is no checking
 * or copying, so each getter returns exactly the last value set.
 */
package com.solrivo.cashhero.utils;

import android.graphics.drawable.Drawable;

/**
 * Mutable holder for one history row; every field stays null until its setter runs.
 */
public class list_item_gapp {

	/**
	 * The fields are protected, so subclasses and classes in this package can read and write them
	 * without the setters.
	 */
	protected String titre;
	protected String soustitre;
	protected String date;
	/**
	 * date and date1 are two unrelated strings; nothing here parses or links them.
	 */
	protected String date1;
	protected String reward;
	protected Drawable icon;


	public String getTitre() {
		return titre;
	}

	public void setTitre(String titre) {
		this.titre = titre;
	}

	public String getSoustitre() {
		return soustitre;
	}

	public void setSoustitre(String soustitre) {
		this.soustitre = soustitre;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate1() {
		return date1;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

}
