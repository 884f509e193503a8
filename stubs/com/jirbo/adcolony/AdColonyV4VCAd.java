// Stand-in for the AdColony SDK's rewarded video: ready once AdColony is configured; a shown
// video is recorded, since none can play here.
package com.jirbo.adcolony;

public class AdColonyV4VCAd {

	public final String zoneId;
	public boolean shown;

	public AdColonyV4VCAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public boolean isReady() {
		return AdColony.appId != null;
	}

	public void show() {
		shown = true;
	}
}
