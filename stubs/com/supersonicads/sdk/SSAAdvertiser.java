// Stand-in for the Supersonic advertiser SDK: counts the app starts reported to it.
package com.supersonicads.sdk;

import android.content.Context;

public class SSAAdvertiser {

	public int appStarts;

	public void reportAppStarted(Context context) {
		appStarts++;
	}
}
