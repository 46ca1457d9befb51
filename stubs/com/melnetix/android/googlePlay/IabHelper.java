// Stand-in for the in-app billing helper (Play Billing v3 helper): the store answers unpaid.
// Setup succeeds; the inventory holds only the SKUs in 'owned' (empty; only tests add to it); a purchase flow ends unpaid.
package com.melnetix.android.googlePlay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	public static final Set<String> owned = new HashSet<String>();

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debug;

	public IabHelper(Context ctx, String base64PublicKey) {}

	public void enableDebugLogging(boolean enable) { debug = enable; }

	private void log(String msg) { if (debug) Log.d("IabHelper", msg); }

	// callbacks come later on the main thread, as the store's do
	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() { public void run() {
			log("setup ok");
			listener.onIabSetupFinished(new IabResult(true));
		}});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() { public void run() {
			log("inventory " + owned);
			listener.onQueryInventoryFinished(new IabResult(true), new Inventory(owned));
		}});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(new Runnable() { public void run() {
			owned.remove(purchase.sku);
			log("consumed " + purchase.sku);
			listener.onConsumeFinished(purchase, new IabResult(true));
		}});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		log("purchase " + sku + ": unpaid");
		listener.onIabPurchaseFinished(new IabResult(false), null);
	}
}
