// Stand-in for the IGAWorks LiveOps SDK: the intent is taken and logged; no deep link is added.
package com.igaworks.liveops;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class IgawLiveOps {
	public static void onNewIntent(Activity act, Intent intent) {
		Log.d("IgawLiveOps", "onNewIntent " + intent);
	}
}
