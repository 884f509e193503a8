package com.solrivo.cashhero;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET off the main thread. The answer is handed to the listener on that worker thread,
 * with the tag that the caller gave.
 */
public class AppConn {

	public interface AppConnListing {
		void onComplete(String Data, String Tag);

		void onError(String Data, String Tag);
	}

	public static void Get(final String url, final String tag, final AppConnListing listener) {
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection urlc = (HttpURLConnection) new URL(url).openConnection();
					BufferedReader in = new BufferedReader(new InputStreamReader(urlc.getInputStream(), "UTF-8"));
					String data = "";
					String line;
					while ((line = in.readLine()) != null) {
						data += line + "\n";
					}
					in.close();
					listener.onComplete(data, tag);
				} catch (IOException e) {
					Log.d("AppConn", String.valueOf(e.getMessage()));
					listener.onError(e.getMessage(), tag);
				}
			}
		}).start();
	}
}
