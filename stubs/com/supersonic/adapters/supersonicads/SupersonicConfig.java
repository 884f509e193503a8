// Stand-in for the Supersonic mediation SDK's offer wall settings.
package com.supersonic.adapters.supersonicads;

import java.util.Map;

public class SupersonicConfig {

	private static final SupersonicConfig config = new SupersonicConfig();
	private Map<String, String> offerwallCustomParams;
	public boolean clientSideCallbacks;

	public static SupersonicConfig getConfigObj() {
		return config;
	}

	public void setOfferwallCustomParams(Map<String, String> params) {
		offerwallCustomParams = params;
	}

	public Map<String, String> getOfferwallCustomParams() {
		return offerwallCustomParams;
	}

	public void setClientSideCallbacks(boolean clientSideCallbacks) {
		this.clientSideCallbacks = clientSideCallbacks;
	}
}
