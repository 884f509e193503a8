// Stand-in for Google Play services' advertising id: a random id, drawn once per install.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

	// Set by a test to play a device whose Play services can't be reached.
	public static boolean unreachable;

	public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException {
		if (unreachable) {
			throw new IOException("Google Play services unreachable");
		}
		SharedPreferences prefs = context.getSharedPreferences("gms", Context.MODE_PRIVATE);
		String id = prefs.getString("adid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("adid", id).commit();
		}
		return new Info(id);
	}

	public static class Info {
		private final String id;

		Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
