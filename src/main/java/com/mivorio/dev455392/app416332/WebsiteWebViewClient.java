package com.mivorio.dev455392.app416332;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web and file links load in the screen's WebView. Any other scheme (mailto:, tel:, market:, ...)
 * goes to the app that takes it, and to none when no app does.
 */
public class WebsiteWebViewClient extends WebViewClient {
	private final Activity activity;

	public WebsiteWebViewClient(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Whether a screen's NAVIGATION_PAGE path leaves its asset folder through a ".." segment,
	 * also when written as "%2E%2E" or split by backslashes. Only a whole ".." segment matches, so
	 * "/a..b/c" stays.
	 */
	static boolean leavesAssetFolder(String path) {
		for (String segment : Uri.decode(path).split("[/\\\\]")) {
			if (segment.equals("..")) return true;
		}
		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
				|| "file".equalsIgnoreCase(scheme)) {
			view.loadUrl(url);
		} else {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
			}
		}
		return true;
	}
}
