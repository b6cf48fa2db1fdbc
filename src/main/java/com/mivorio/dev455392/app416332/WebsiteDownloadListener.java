package com.mivorio.dev455392.app416332;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** Hands a download to an app that can fetch it, and to none when no app can. */
public class WebsiteDownloadListener implements DownloadListener {
	private final Activity activity;

	public WebsiteDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), mimetype);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
