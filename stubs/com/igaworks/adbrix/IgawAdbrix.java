// Stand-in for the IGAWorks adbrix analytics SDK: events are taken and logged.
package com.igaworks.adbrix;

import android.util.Log;

public class IgawAdbrix {
	public static void firstTimeExperience(String name) { Log.d("IgawAdbrix", "firstTimeExperience " + name); }
	public static void retention(String name) { Log.d("IgawAdbrix", "retention " + name); }
}
