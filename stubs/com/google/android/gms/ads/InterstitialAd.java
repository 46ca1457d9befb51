// Stand-in for the ads SDK's full-screen ad: it loads at once, and show() closes it at once
// through its AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String unitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context ctx) {}

	public void setAdUnitId(String id) { unitId = id; }
	public void setAdListener(AdListener l) { listener = l; }
	public boolean isLoaded() { return loaded; }

	public void loadAd(AdRequest req) {
		loaded = true;
		Log.d("InterstitialAd", "loaded " + unitId);
		if (listener != null) listener.onAdLoaded();
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		Log.d("InterstitialAd", "shown and closed " + unitId);
		if (listener != null) listener.onAdClosed();
	}
}
