// Stand-in for the Vungle publisher SDK's ad settings.
package com.vungle.publisher;

public class AdConfig {

	public boolean incentivized;
	public String incentivizedUserId;
	public boolean soundEnabled;

	public void setIncentivized(boolean incentivized) {
		this.incentivized = incentivized;
	}

	public void setIncentivizedUserId(String userId) {
		this.incentivizedUserId = userId;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}
}
