// Stand-in for the IGAWorks analytics SDK's common entry: the listener is taken and logged; no deep link arrives.
package com.igaworks;

import android.content.Context;
import android.util.Log;

import com.igaworks.interfaces.DeferredLinkListener;

public class IgawCommon {
	public static void setDeferredLinkListener(Context ctx, DeferredLinkListener listener) {
		Log.d("IgawCommon", "deferred link listener set");
	}
}
