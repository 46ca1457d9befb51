// Stand-in for AdColony's rewarded video: ready in the zone that AdColony.configure opened; show()
// plays it to its end and hands a successful reward to the registered listener on the main thread.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdColonyV4VCAd {
	private final String zone;

	public AdColonyV4VCAd(String zoneId) { zone = zoneId; }

	public boolean isReady() { return zone.equals(AdColony.zone); }

	public void show() {
		Log.d("AdColony", "video shown " + zone);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (AdColony.listener != null) AdColony.listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
			}
		});
	}
}
