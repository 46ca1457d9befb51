// Stand-in for the AdColony video ads SDK: configure() opens its zone, whose rewarded videos
// (AdColonyV4VCAd) are then ready; each one shown pays its reward to the listener registered here.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

public class AdColony {
	static String zone;
	static AdColonyV4VCListener listener;

	public static void configure(Activity act, String clientOptions, String appId, String zoneId) {
		zone = zoneId;
		Log.d("AdColony", "configure " + appId + " " + zoneId);
	}

	// the listener of the rewards (the last one registered, as one game runs)
	public static void addV4VCListener(AdColonyV4VCListener l) { listener = l; }
}
