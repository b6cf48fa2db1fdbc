/*
 * Stand-in for the analytics service, which is not rebuilt here. It only logs the screen it is
 * told of.
 */
package com.mivorio.dev455392.app416332;

import android.app.Activity;
import android.util.Log;

public class AnalyticsTracker {
	static final String TAG = "AnalyticsTracker";

	public static void trackActivity(Activity activity) {
		Log.i(TAG, "trackActivity " + activity.getClass().getSimpleName());
	}
}
