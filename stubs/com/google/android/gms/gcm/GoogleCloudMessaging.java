// Stand-in for Google Cloud Messaging: the scope that token requests name.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

	public static final String INSTANCE_ID_SCOPE = "GCM";
}
