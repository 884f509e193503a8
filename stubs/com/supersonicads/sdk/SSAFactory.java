// Stand-in for the Supersonic advertiser SDK: one advertiser per app.
package com.supersonicads.sdk;

public class SSAFactory {

	private static SSAAdvertiser advertiser;

	public static synchronized SSAAdvertiser getAdvertiserInstance() {
		if (advertiser == null) {
			advertiser = new SSAAdvertiser();
		}
		return advertiser;
	}
}
