package com.solrivo.cashhero;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Hashtable;

/**
 * One user table for the whole app. It is kept as Gson JSON under "userInfo" in the default
 * SharedPreferences, where the wall screens read it too.
 */
public class Mypreference {

	private static Mypreference instance;
	public Hashtable<String, String> htinfo;
	private SharedPreferences preferences;

	private Mypreference(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String json = preferences.getString("userInfo", "");
		if (!json.equals("")) {
			htinfo = new Gson().fromJson(json, new TypeToken<Hashtable<String, String>>() {}.getType());
		} else {
			htinfo = new Hashtable<String, String>();
		}
	}

	// The context is read only for the first instance; later callers may pass null.
	public static synchronized Mypreference getInstance(Context context) {
		if (instance == null) {
			instance = new Mypreference(context.getApplicationContext());
		}
		return instance;
	}

	public void savePref() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userInfo", new Gson().toJson(htinfo));
		editor.commit();
	}
}
