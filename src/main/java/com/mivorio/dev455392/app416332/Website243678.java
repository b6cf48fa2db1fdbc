/*
 * Displays one web page in a WebView beneath an action bar and ties the page, the refresh spinner
 * and cookie syncing to the activity lifecycle. onCreate first themes the action bar, creates the
 * cookie sync manager and configures the WebView, then decides what to show. It shows an asset
 * page named by the intent extra, else the saved WebView state, else the URL from a string
 * resource. The nested chrome client writes load progress to progressVisible and swaps the refresh
 * item's view. onCreateOptionsMenu reapplies that flag once the menu exists. Start, stop, pause,
 * resume, back and destroy call the same-named LifecycleHelper methods.
 */
package com.mivorio.dev455392.app416332;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website243678 extends SherlockActivity {
	private static IconFactory iconFactory = new IconFactory();

	/**
	 * -1 stands for "not yet chosen"; onCreate asks ActionBarHelper only then, and onStart
	 * reapplies the chosen value each time.
	 */
	int actionBarTheme = -1;
	private int savedTheme = -1;
	boolean cacheEnabled = false;
	/**
	 * Updated by the chrome client on each progress report and checked by onCreateOptionsMenu, so
	 * a spinner appears even when loading started before the menu was built.
	 */
	boolean progressVisible = false;
	boolean geolocationEnabled = false;
	/**
	 * Consulted only in onCreate, where it switches built-in zoom controls, zoom support, overview
	 * mode and wide viewport together; later changes have no effect on the configured WebView.
	 */
	private boolean zoomEnabled = true;

	WebView webView;

	/**
	 * Resolves a public no-argument WebView method by name and calls it on the current view. A
	 * null webView skips the call. Any lookup, access or invocation failure, including an
	 * exception from the method itself, is swallowed.
	 */
	private void invokeWebViewMethod(String methodName) {
		// Call the WebView method by reflection, since it may be missing on older devices
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	// Methods to show/hide the progresses:
	private MenuItem refreshItem;

	/**
	 * Shows the indeterminate progress layout in place of the refresh icon. This and hideProgress
	 * do nothing until onCreateOptionsMenu sets refreshItem.
	 */
	protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

    @Override
	public void onBackPressed() {
		LifecycleHelper.onBackPressed(this);
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website243678);

		if (actionBarTheme == -1) {
			actionBarTheme = ActionBarHelper.getActionBarTheme(this);
		}

		// Setup ActionBar
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.setHomeIcon(actionBar, false, iconFactory.getIcon(this, "button_grid"));
			ActionBarHelper.applyTheme(this, actionBar, actionBarTheme);
		}

		// Set up cookie syncing for the WebView
		CookieSyncManager.createInstance(this);

		// onPause and onResume call getInstance, which fails if createInstance was never called,
		// so the manager has to be created here first.
		webView = (WebView) findViewById(R.id.webView1);

		// Set the desired client for the WebView:
		webView.setWebChromeClient(new Website243678ChromeClient(this));

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new WebsiteWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// PluginState only exists on API levels above ECLAIR_MR1, so older devices skip this
		// setting.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new WebsiteDownloadListener(this));

		String assetPath = "";
		// Get the data passed in from another Activity for this Activity
		Intent intent = getIntent();
		if (intent != null) {
			assetPath = intent
					.getStringExtra("com.mivorio.dev455392.app416332.NAVIGATION_PAGE");
		}

		if (assetPath != null && !assetPath.equals("")
				&& !WebsiteWebViewClient.leavesAssetFolder(assetPath)) {
			assetPath = "file:///android_asset/Website243678" + assetPath;
			webView.loadUrl(assetPath);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Website243678_webview_content));
		}

		LifecycleHelper.addToLayout(this, (LinearLayout)findViewById(R.id.contentLayout), ViewMode.NONE);

		AnalyticsTracker.trackActivity(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return DialogFactory.createDialog(this);
		}
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		inflater.inflate(R.menu.default_options_menu, menu);

		// Holds on to the refresh item so progress callbacks can change it later; if a page is
		// already loading, the spinner goes on now.
		refreshItem = menu.findItem(R.id.refresh);
		if (progressVisible) {
			showProgress();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		LifecycleHelper.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back moves through the WebView's history first, and returning true consumes the key so
		// the activity stays. Only with no history left does the default handling run.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {

		case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
			break;

		default:
			// Items other than refresh go to ActionBarHelper, and to super only if ActionBarHelper
			// returns false; otherwise result stays true.
			if (!ActionBarHelper.handleMenuItem(this, item)) {
				result = super.onOptionsItemSelected(item);
			}
			break;
		}

		return result;
	}

	@Override
	protected void onPause() {
		// The helper is notified before super.onPause. Then the WebView is paused by reflection
		// and cookie syncing stops, and onResume restarts both.
		LifecycleHelper.onPause(this);
		super.onPause();

		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();

		LifecycleHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView's back/forward history into the bundle that onCreate restores from
		// when no asset page is requested.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		LifecycleHelper.onStart(this);
		ActionBarHelper.refreshTheme(getSupportActionBar(), actionBarTheme);
	}

	@Override
	protected void onStop() {
		super.onStop();

		LifecycleHelper.onStop(this);
	}

	/** Shows the refresh spinner while a page loads. */
	static class Website243678ChromeClient extends WebChromeClient {
		private final Website243678 screen;

		Website243678ChromeClient(Website243678 screen) {
			this.screen = screen;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Values under 100 mean loading. A report of 70 sets the flag and shows the spinner,
			// and 100 clears it and restores the refresh icon.
			screen.progressVisible = newProgress < 100;
			if (screen.progressVisible) {
				screen.showProgress();
			} else {
				screen.hideProgress();
			}
		}
	}
}
