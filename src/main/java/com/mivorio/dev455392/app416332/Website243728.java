package com.mivorio.dev455392.app416332;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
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

/**
 * Screen around one WebView. The page comes from the NAVIGATION_PAGE extra first, then from saved
 * state, then from the default content string.
 */
public class Website243728
    extends SherlockActivity {
    // application wide components
    private static IconFactory iconFactory = new IconFactory();
    /**
     * -1 means no theme has been chosen yet. onCreate asks ActionBarHelper only while the value is
     * still -1, so a value set before onCreate is kept.
     */
    int actionBarTheme = -1;
    private MenuItem refreshItem;
    private int pendingIndex = -1;
    boolean reservedFlag = false;
    /**
     * Read when the menu is built, so progress requested before refreshItem exists is still shown.
     */
    boolean progressVisible = false;
    boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    // Declare the variable so that we can access it later
    WebView webView;
    
    // Calls a no-argument WebView method by name, ignoring any failure
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                // Runs only when the WebView class on the device has a public no-argument method
                // of this name. Otherwise the lifecycle call carries on without it.
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
    
    /**
     * No-op until onCreateOptionsMenu has stored refreshItem, and also when neither menu defines a
     * refresh item.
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
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        	// Set the layout file to use
        setContentView(R.layout.website243728);
        if (actionBarTheme == -1) {
            actionBarTheme = ActionBarHelper.getActionBarTheme(this);
        }
        
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            ActionBarHelper.setHomeIcon(bar, false, iconFactory.getIcon(this, "button_grid"));
            ActionBarHelper.applyTheme(this, bar, actionBarTheme);
        }
                    	        	
    	// Cookie Manager
    	CookieSyncManager.createInstance(this);
		// Load the WebView
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new Website243728ChromeClient(this));
        
        // The flag starts false, so geolocation is only switched on if it is already true at this
        // point.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
		webView.setWebViewClient(new WebsiteWebViewClient(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        String databasePath = "/data/data/" + getPackageName()+"/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        // All four zoom and viewport settings follow the one flag and switch together.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        webView.setDownloadListener(new WebsiteDownloadListener(this));

        // Extract the URL from the intent
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent. Both null and "" fall through to
        // saved state or the default page.
        String url = "";
        if (intent != null) {
            url = intent.getStringExtra("com.mivorio.dev455392.app416332.NAVIGATION_PAGE");
        }
        // An explicit page wins over saved state, so a recreated screen that still carries the
        // extra reloads that page instead of its history.
        if (url != null && !url.equals("") && !WebsiteWebViewClient.leavesAssetFolder(url)) {
        	url = "file:///android_asset/Website243728" + url;
            
            // Specify the URL to load
            webView.loadUrl(url);
        }
        else {
                // If no content was present in the intent, view the default
                // web page
                if(savedInstanceState != null) {
                    // restore from saved state
                    webView.restoreState(savedInstanceState);
                }
            else {

                // Specify the URL to load
                webView.loadUrl(getString(R.string.Website243728_webview_content));
            }
        }

        LifecycleHelper.addToLayout(this, (LinearLayout)findViewById(R.id.contentLayout),
            ViewMode.NONE);
        
        AnalyticsTracker.trackActivity(this);
    }

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		// Dialog id 0 is built by DialogFactory; any other id goes to the platform default.
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}
    
    //	This block of code overrides the back button so that it gets the webview to go back a page
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no back history, the key goes to the default handling, which leads to onBackPressed
		// and its LifecycleHelper call.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
	    return super.onKeyDown(keyCode, event);
	}
    
    // Adds the buttons to the action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        inflater.inflate(R.menu.default_options_menu, menu);
        // findItem returns null when neither menu defines R.id.refresh; showProgress and
        // hideProgress allow for that.
        refreshItem = menu.findItem(R.id.refresh);
        
        // pick up on any pending progress out of onCreate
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
    
    // Takes the relevant action for each button
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
 		default:
       		// Returns false only when neither ActionBarHelper nor the superclass handled the item.
       		if (!ActionBarHelper.handleMenuItem(this, item)
			        && !super.onOptionsItemSelected(item)) {
       		    return false;
       		}
		}
		return true;
    }

	@Override
	protected void onPause() {
		LifecycleHelper.onPause(this);
		super.onPause();
	    invokeWebViewMethod("onPause");
        // getInstance relies on createInstance having run in onCreate; without it, getInstance
        // throws IllegalStateException.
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
        // Stores the WebView history that onCreate passes to restoreState when no page extra is
        // given.
        webView.saveState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		LifecycleHelper.onStart(this);
        // Reapplies the theme chosen in onCreate each time the screen becomes visible.
        ActionBarHelper.refreshTheme(getSupportActionBar(), actionBarTheme);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LifecycleHelper.onStop(this);
	}
    
	/** Shows the refresh spinner while a page loads. */
	static class Website243728ChromeClient extends WebChromeClient {
		private final Website243728 screen;

		Website243728ChromeClient(Website243728 screen) {
			this.screen = screen;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			screen.progressVisible = newProgress < 100;
			if (screen.progressVisible) {
				screen.showProgress();
			} else {
				screen.hideProgress();
			}
		}
	}
}
