/*
 * Checks the app from the manifest onward. The launch intent must target Dashboard, and Dashboard
 * must list the twelve screens in SCREENS order by manifest label. Each screen opened from its row
 * must show its title, its default page in a WebView inside contentLayout, the grid home icon, the
 * themed bar colour, and the refresh and about items.
 */
package com.mivorio.dev455392.app416332;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Listed in launcher row order, so the index is the row: row 8 is Website243722.
	 */
	private static final String[] SCREENS = {"Website243645", "Website243654", "Website243678",
			"Website243691", "Website243695", "Website243704", "Website243718", "Website243720",
			"Website243722", "Website243728", "Website243731", "Website243736"};

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Reads a screen's manifest label the same way Dashboard does, so the titles compare as equal.
	 */
	private CharSequence title(String screen) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		return pm.getActivityInfo(new ComponentName(context, Dashboard.class.getPackage().getName()
				+ "." + screen), 0).loadLabel(pm);
	}

	@Test
	public void launcherListsTheTwelveScreensByTitleAndOpensTheChosenOne() throws Exception {
		Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Dashboard.class.getName(), main.getComponent().getClassName());

		Dashboard launcher = Robolectric.buildActivity(Dashboard.class, main).setup().get();
		ListAdapter rows = launcher.getListAdapter();
		// Twelve rows means Dashboard left itself out.
		assertEquals(SCREENS.length, rows.getCount());
		for (int i = 0; i < SCREENS.length; i++) {
			assertEquals(title(SCREENS[i]), rows.getItem(i));
		}

		shadowOf(launcher.getListView()).performItemClick(8);
		assertEquals(Website243722.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyScreenOpensWithItsPageGridIconThemeAndItems() throws Exception {
		Resources res = context.getResources();
		for (int row = 0; row < SCREENS.length; row++) {
			Activity screen = ThroughLauncher.open(row).get();
			View decor = screen.getWindow().getDecorView();

			assertEquals(title(SCREENS[row]), screen.getTitle());
			assertEquals(R.id.contentLayout,
					((View) ThroughLauncher.webView(screen).getParent()).getId());
			// The expected start page is the string resource named after the screen plus
			// _webview_content.
			assertEquals(res.getString(res.getIdentifier(SCREENS[row] + "_webview_content",
					"string", context.getPackageName())),
					shadowOf(ThroughLauncher.webView(screen)).getLastLoadedUrl());

			ImageView home = (ImageView) decor.findViewById(android.R.id.home);
			// The home icon must come from the button_grid drawable.
			assertEquals(R.drawable.button_grid, shadowOf(home.getDrawable()).getCreatedFromResId());
			// The bar container is found by the platform's internal id. Its background field is
			// read reflectively so the ColorDrawable's colour can be compared with
			// action_bar_theme.
			View bar = decor.findViewById(Resources.getSystem()
					.getIdentifier("action_bar_container", "id", "android"));
			assertEquals(res.getColor(R.color.action_bar_theme),
					ReflectionHelpers.<ColorDrawable>getField(bar, "mBackground").getColor());

			assertNotNull(decor.findViewById(R.id.refresh));
			assertNotNull(decor.findViewById(R.id.about));
		}
	}
}
