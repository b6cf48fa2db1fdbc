/*
 * Drives the action bar through its views on screens opened via the launcher. It checks that home
 * goes back to the Dashboard with CLEAR_TOP, that About shows dialog 0 and closes on OK, and that
 * an unknown menu item is left unhandled.
 */
package com.mivorio.dev455392.app416332;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The action bar's buttons, on one screen of each style, started as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

	@Test
	public void homeButtonReturnsToTheLauncher() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			Activity screen = ThroughLauncher.open(row).get();
			// The clickable home layout holds the home view, which holds the icon.
			View icon = screen.getWindow().getDecorView().findViewById(android.R.id.home);
			// The click listener sits on the home layout, two parents above the icon view, so the
			// click is made there.
			assertTrue(((View) icon.getParent().getParent()).performClick());

			Intent home = shadowOf(screen).getNextStartedActivity();
			assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
			// CLEAR_TOP clears the activities above the Dashboard on the back stack.
			assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}

	@Test
	public void aboutShowsDialogZero() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			Activity screen = ThroughLauncher.open(row).get();
			screen.getWindow().getDecorView().findViewById(R.id.about).performClick();

			assertEquals(Integer.valueOf(0), shadowOf(screen).getLastShownDialogId());
			AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(about.isShowing());
			assertEquals(screen.getString(R.string.app_name), shadowOf(about).getTitle());
			assertEquals("Version 1.0", shadowOf(about).getMessage());
			about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs the posted dismissal so that isShowing reflects the OK click.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(about.isShowing());
		}
	}

	@Test
	public void itemNoOneHandlesFallsThroughToTheScreen() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			Activity screen = ThroughLauncher.open(row).get();
			// Clears dialogs left over from earlier loop rounds, so the null check sees only this
			// screen.
			ShadowDialog.reset();
			// android.R.id.copy is not one of the handled ids, so the click returns false and
			// nothing is started.
			assertFalse(shadowOf(screen).clickMenuItem(android.R.id.copy));
			assertNull(shadowOf(screen).getNextStartedActivity());
			assertNull(ShadowDialog.getLatestDialog());
		}
	}
}
