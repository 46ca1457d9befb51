// Stand-in for the AdColony video ads SDK: configured and logged; no video is ever ready.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

public class AdColony {
	public static void configure(Activity act, String clientOptions, String appId, String zoneId) {
		Log.d("AdColony", "configure " + appId + " " + zoneId);
	}

	// no video plays, so the listener is never called
	public static void addV4VCListener(AdColonyV4VCListener listener) {}
}
