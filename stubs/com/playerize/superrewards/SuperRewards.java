// Stand-in for the SuperRewards SDK: records the offer requests; no offer page can open here.
package com.playerize.superrewards;

import android.app.Activity;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class SuperRewards {

	public static final List<String> offerRequests = new ArrayList<>();
	private final String campaignId;

	public SuperRewards(Resources resources, String campaignId) {
		this.campaignId = campaignId;
	}

	public void showOffers(Activity activity, String appHash, String userId) {
		offerRequests.add(campaignId + "/" + appHash + "/" + userId);
	}
}
