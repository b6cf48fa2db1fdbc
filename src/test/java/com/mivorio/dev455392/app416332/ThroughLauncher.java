/*
 * Starts screens as a user would through the Dashboard. A fresh launcher is built, the row is
 * clicked, and the intent it started is used to build that screen's activity.
 */
package com.mivorio.dev455392.app416332;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts screens the way the launcher starts them. */
final class ThroughLauncher {
	/** Launcher rows of one screen of each style: A, B and C. */
	static final int[] ONE_OF_EACH_STYLE = {0, 4, 8};

	static Intent intentFor(int row) {
		Dashboard launcher = Robolectric.buildActivity(Dashboard.class).setup().get();
		shadowOf(launcher.getListView()).performItemClick(row);
		return shadowOf(launcher).getNextStartedActivity();
	}

	static ActivityController<? extends Activity> build(Intent intent) {
		try {
			// The class comes from the intent's component; a missing class fails the test with an
			// AssertionError.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static ActivityController<? extends Activity> open(int row) {
		// setup runs the whole start sequence, up to a resumed, visible screen.
		return build(intentFor(row)).setup();
	}

	static WebView webView(Activity screen) {
		return (WebView) screen.findViewById(R.id.webView1);
	}

	private ThroughLauncher() {
	}
}
