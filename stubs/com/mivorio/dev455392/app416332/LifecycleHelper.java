/*
 * Stand-in for the ad-banner service, which is not rebuilt here. It only logs the screens'
 * lifecycle calls and places no banner.
 */
package com.mivorio.dev455392.app416332;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

public class LifecycleHelper {
	static final String TAG = "LifecycleHelper";

	private static void log(String event, Activity activity) {
		Log.i(TAG, event + " " + activity.getClass().getSimpleName());
	}

	public static void onBackPressed(Activity activity) {
		log("onBackPressed", activity);
	}

	public static void onStart(Activity activity) {
		log("onStart", activity);
	}

	public static void onStop(Activity activity) {
		log("onStop", activity);
	}

	public static void onPause(Activity activity) {
		log("onPause", activity);
	}

	public static void onResume(Activity activity) {
		log("onResume", activity);
	}

	public static void onDestroy(Activity activity) {
		log("onDestroy", activity);
	}

	/** A banner would go into the layout; ViewMode.NONE, the one mode, places none. */
	public static void addToLayout(Activity activity, LinearLayout layout, ViewMode mode) {
		log("addToLayout " + mode, activity);
	}
}
