package com.mivorio.dev455392.app416332;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, under Robolectric: opens the activity that the manifest marks MAIN/LAUNCHER, prints
 * the titles it lists, opens the screen named by -Dscreen (default: the first row) and prints its
 * title and the URL its WebView loaded. Run: mvn -q test -Dtest=Launch -Dscreen=Website243704
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		Intent main = pm.getLaunchIntentForPackage(context.getPackageName());
		ListActivity launcher = (ListActivity) ThroughLauncher.build(main).setup().get();

		String screen = System.getProperty("screen", "");
		CharSequence wanted = screen.isEmpty() ? null : pm.getActivityInfo(
				new ComponentName(context, getClass().getPackage().getName() + "." + screen), 0)
				.loadLabel(pm);
		ListAdapter rows = launcher.getListAdapter();
		int chosen = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println(rows.getItem(i));
			if (rows.getItem(i).equals(wanted)) {
				chosen = i;
			}
		}

		shadowOf(launcher.getListView()).performItemClick(chosen);
		Intent opened = shadowOf(launcher).getNextStartedActivity();
		Activity activity = ThroughLauncher.build(opened).setup().get();
		System.out.println("Opened: " + activity.getTitle());
		System.out.println("Loaded: "
				+ shadowOf(ThroughLauncher.webView(activity)).getLastLoadedUrl());
	}
}
