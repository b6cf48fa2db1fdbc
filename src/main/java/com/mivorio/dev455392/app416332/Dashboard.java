/*
 * Builds the launcher list from the app's own manifest. Each declared activity other than this one
 * becomes a row titled by its label, and a tap starts that activity by its class name.
 */
package com.mivorio.dev455392.app416332;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

import java.util.ArrayList;
import java.util.List;

/** The launcher: lists the website screens by their manifest titles and opens the chosen one. */
public class Dashboard extends SherlockListActivity {
	/**
	 * Filled in step with the adapter's titles, so list position i is always screens.get(i).
	 */
	private final List<ActivityInfo> screens = new ArrayList<ActivityInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List<CharSequence> titles = new ArrayList<CharSequence>();
		try {
			for (ActivityInfo info : getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_ACTIVITIES).activities) {
				// Skips itself, so the launcher never lists its own row.
				if (!info.name.equals(Dashboard.class.getName())) {
					screens.add(info);
					titles.add(info.loadLabel(getPackageManager()));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// If the package lookup failed, the list is simply empty.
		setListAdapter(new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_list_item_1, titles));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent().setClassName(this, screens.get(position).name));
	}
}
