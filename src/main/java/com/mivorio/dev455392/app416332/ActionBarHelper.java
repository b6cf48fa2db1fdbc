package com.mivorio.dev455392.app416332;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

/** The screens' shared action bar work: home icon, theme and the common menu items. */
public class ActionBarHelper {

	public static void setHomeIcon(ActionBar actionBar, boolean showAsUp, Drawable icon) {
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(showAsUp);
		actionBar.setIcon(icon);
	}

	/** The action bar theme is the bar's colour. */
	public static int getActionBarTheme(Context context) {
		return context.getResources().getColor(R.color.action_bar_theme);
	}

	public static void applyTheme(Activity activity, ActionBar actionBar, int theme) {
		refreshTheme(actionBar, theme);
	}

	public static void refreshTheme(ActionBar actionBar, int theme) {
		actionBar.setBackgroundDrawable(new ColorDrawable(theme));
	}

	/** Returns false for an item it does not handle, so the screen's own fallback runs. */
	public static boolean handleMenuItem(Activity activity, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(activity, Dashboard.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			return true;
		case R.id.about:
			activity.showDialog(0);
			return true;
		default:
			return false;
		}
	}
}
