/*
 * Runs on the IntentService worker thread. It asks InstanceID for a push token under the sender id
 * from resources and passes it, with the stored user's googid, to HeaderHelper.sendtoken. It
 * records the result under SENT_TOKEN_TO_SERVER, then broadcasts REGISTRATION_COMPLETE locally
 * whether the attempt worked or not.
 */
package com.solrivo.cashhero.utils;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.solrivo.cashhero.HeaderHelper;
import com.solrivo.cashhero.Mypreference;
import com.solrivo.cashhero.R;

/**
 * Gets the push token of this install, sends it to the server with the user's id and records
 * that it was sent.
 */
public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";

	public RegistrationIntentService() {
		// The name given to the superclass names the worker thread that runs onHandleIntent.
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			InstanceID instanceID = InstanceID.getInstance(this);
			String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
					GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
			Log.d("TOKEN", token);
			// googid is read from the shared user table when the token is sent, so if it is not
			// stored yet, null is passed.
			new HeaderHelper().sendtoken(token, Mypreference.getInstance(this).htinfo.get("googid"));
			// True is written only when every step in the try returned without throwing; any
			// exception skips it and stores false instead.
			sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
		} catch (Exception e) {
			Log.d("TOKEN", "Failed to complete token refresh", e);
			sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
		}
		// The broadcast carries no result, only the event; a receiver learns whether the send
		// worked from the stored flag.
		Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}
}
