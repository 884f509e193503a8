// Stand-in for the SuperRewards SDK's points: this stand-in holds no points for any user.
package com.playerize.superrewards;

import android.content.Context;

public class SRUserPoints {

	private int newPoints;
	private int totalPoints;

	public SRUserPoints(Context context) {
	}

	public boolean updatePoints(String appHash, String userId) {
		newPoints = 0;
		totalPoints = 0;
		return true;
	}

	public int getNewPoints() {
		return newPoints;
	}

	public int getTotalPoints() {
		return totalPoints;
	}
}
