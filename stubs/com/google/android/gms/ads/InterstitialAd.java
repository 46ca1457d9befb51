// Stand-in for the ads SDK's full-screen ad: it loads at once, and show() plays it for LENGTH ms,
// then closes it through its AdListener on the main thread. The length runs on two clocks and the
// first to reach it closes the ad: a timer thread on real time (as the game runs from GameStart)
// and the main looper's clock (which a Robolectric test advances).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialAd {
	static final long LENGTH = 11000;	// a little over the ten seconds after which a video counts as watched
	private final Handler main = new Handler(Looper.getMainLooper());
	private String unitId;
	private AdListener listener;
	private boolean loaded;
	private Timer timer;	// set while the ad plays
	private final Runnable close = new Runnable() {
		public void run() {
			if (timer == null) return;
			timer.cancel();
			timer = null;
			main.removeCallbacks(this);
			Log.d("InterstitialAd", "closed " + unitId);
			if (listener != null) listener.onAdClosed();
		}
	};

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
		Log.d("InterstitialAd", "shown " + unitId);
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() { main.post(close); }
		}, LENGTH);
		main.postDelayed(close, LENGTH);
	}
}
