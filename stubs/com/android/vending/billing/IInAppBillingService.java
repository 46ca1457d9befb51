// Stand-in for the Play billing service interface (AIDL): it answers unpaid,
// getBuyIntent gives a Bundle without BUY_INTENT. Tests alone may replace Stub.service.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public interface IInAppBillingService {
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	public static abstract class Stub {
		public static IInAppBillingService service = new IInAppBillingService() {
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
				Log.d("IInAppBillingService", "getBuyIntent " + sku + ": unpaid");
				return new Bundle();
			}
		};

		// the bound binder is not read: the stand-in is the service
		public static IInAppBillingService asInterface(IBinder obj) { return service; }
	}
}
