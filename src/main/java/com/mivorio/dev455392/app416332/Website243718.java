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
import java.lang.reflect.Method;

public class Website243718 extends SherlockActivity {
    
    // Supplies the action bar home icon
    private static IconFactory iconFactory = new IconFactory();
    private int spareIndex = -1;
	
	// Variable holding what theme the ActionBar is to assume
	int actionBarTheme = -1;
	
	boolean pendingFlag = false;

	// Used to track whether to start spinner
	boolean refreshing = false;
	
	// Enable geolocation
	boolean geolocationEnabled = false;
	
	// Handle on the refresh menu item
    private MenuItem refreshItem;

	private boolean zoomEnabled = true;
    
	WebView webView = null;
	
	// Calls a no-argument WebView method by name; silently skipped if it is unavailable
	private void invokeWebViewMethod(final String method){
	    if (webView != null){
	        try {
	            // getMethod finds public methods only. Where WebView lacks the named method, or
	            // the call throws, nothing happens.
	            Method m = WebView.class.getMethod(method);
	            m.invoke(webView);
	        } catch (final NoSuchMethodException e) {
            } catch (final IllegalAccessException e) {
            } catch (final InvocationTargetException e) {
            }
	    }
	}

    protected final void showProgress() {
        // refreshItem stays null until the options menu is created, and also if neither menu has a
        // refresh item. Calls made then do nothing.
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
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website243718);

		if (actionBarTheme == -1) {
			actionBarTheme = ActionBarHelper.getActionBarTheme(this);
		}
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
    		ActionBarHelper.setHomeIcon(actionBar, false,
    				  iconFactory.getIcon(this, "button_grid"));
			ActionBarHelper.applyTheme(this, actionBar, actionBarTheme);
		}
		
		// This must run before onResume and onPause, whose CookieSyncManager.getInstance calls
		// throw IllegalStateException if no instance was created.
		CookieSyncManager.createInstance(this);
		
		webView = (WebView) findViewById(R.id.webView1);	
		
		webView.setWebChromeClient(new ChromeClient718(this));
		
		if (geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new WebsiteWebViewClient(this));
	    
      // Enable javascript in the system
      webView.getSettings().setJavaScriptEnabled(true);
      
      // Allow javascript to open windows automatically
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      
      // Simulate light finger taps
      webView.getSettings().setLightTouchEnabled(true); 
      
      // Enable support for Local Storage using Databases.
      webView.getSettings().setDatabaseEnabled(true);
      // The database path follows the package name, e.g.
      // "/data/data/com.mivorio.dev455392.app416332/databases/" for a package of that name.
      webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
      webView.getSettings().setDomStorageEnabled(true);
      
	  // Enable support for plugins above SDK level 7
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
    	  webView.getSettings().setPluginState(WebSettings.PluginState.ON);

	  // Zoom settings
	  webView.getSettings().setBuiltInZoomControls(zoomEnabled);
	  // The one zoomEnabled flag also drives overview mode and wide viewport, so turning zoom off
	  // changes page layout too.
	  webView.getSettings().setSupportZoom(zoomEnabled);
	  webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
	  webView.getSettings().setUseWideViewPort(zoomEnabled);

      // DownloadListener to handle file downloads
	  webView.setDownloadListener(new WebsiteDownloadListener(this));
	  
	  String url = "";

      // Get the URL based on passed in parameter, if available.
	  // Otherwise, open using the URL in the resources.
	  final Intent intent = getIntent();
	  
	  if (intent != null) {
		  url = intent.getStringExtra("com.mivorio.dev455392.app416332.NAVIGATION_PAGE");
	  }
	  
	  if (url != null && !url.equals("") && !WebsiteWebViewClient.leavesAssetFolder(url)) { 
      // Load the requested page from the app's assets
    	  	url = "file:///android_asset/Website243718" + url;
	  		webView.loadUrl(url);
	  }
	  // Otherwise, restore the saved WebView state
	  else if (savedInstanceState != null) {
	        // Saved state is restored only when no page was requested, so a requested page wins
	        // over the saved history.
	        webView.restoreState(savedInstanceState);
	  	}
	  // Otherwise, open using the URL in the resources.
	  else {
		  webView.loadUrl(getString(R.string.Website243718_webview_content));
	  }

	  LifecycleHelper.addToLayout(this,
	          (LinearLayout) findViewById(R.id.contentLayout),
	          ViewMode.NONE);
	  AnalyticsTracker.trackActivity(this);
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

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
      super.onSaveInstanceState(outState);
      // Save the state of the WebView
	  webView.saveState(outState);
  }
  
  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
	  final MenuInflater inflater = getSupportMenuInflater();
      inflater.inflate(R.menu.webview_options_menu, menu);
      inflater.inflate(R.menu.default_options_menu, menu);

      refreshItem = menu.findItem(R.id.refresh);
      // The menu can be rebuilt while a refresh is running, so the spinner is put back on the new
      // item.
      if (refreshing) showProgress();
      return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
        boolean eventConsumed = true;
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
                if (!ActionBarHelper.handleMenuItem(this, item)) {
                	eventConsumed = super.onOptionsItemSelected(item);
                }
                break;
        }
        return eventConsumed;
    }

  @Override
  protected void onResume() {
      super.onResume();
      invokeWebViewMethod("onResume");

      CookieSyncManager.getInstance().startSync();
      LifecycleHelper.onResume(this);
  }
  
  @Override
  protected void onPrepareDialog(final int id, final Dialog dialog) {
	  super.onPrepareDialog(id, dialog);
  }
  
  @Override
  protected Dialog onCreateDialog(final int id) {
	  Dialog dialog = null;
	  switch (id) {
          case 0:
          	dialog = DialogFactory.createDialog(this);
	  	  	break;
          default:
          	dialog = super.onCreateDialog(id);
	  }    
      return dialog;
  }
  
  @Override
  protected void onPause() {
	  LifecycleHelper.onPause(this);
      super.onPause();
      
      invokeWebViewMethod("onPause");
      CookieSyncManager.getInstance().stopSync();
  }
  
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
      boolean eventConsumed = true;
      // Back first steps through the WebView history. Only when there is no earlier page does the
      // key reach the default handling, which can close the activity.
      if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
          webView.goBack();
      } else {
          eventConsumed = super.onKeyDown(keyCode, event);
      }
      return eventConsumed;
  }

  @Override
  protected void onDestroy() {
	  LifecycleHelper.onDestroy(this);
      super.onDestroy();
  }

  // Shows the refresh spinner while a page loads
  static class ChromeClient718 extends WebChromeClient {
      private final Website243718 screen;

      ChromeClient718(final Website243718 screen) {
          this.screen = screen;
      }

      @Override
      public void onProgressChanged(final WebView view, final int newProgress) {
          screen.refreshing = newProgress < 100;
          if (screen.refreshing) {
              screen.showProgress();
          } else {
              screen.hideProgress();
          }
      }
  }
}
