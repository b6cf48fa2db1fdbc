/*
 * Exercises the screens' WebView behaviour, with each screen opened through the launcher. It
 * covers the NAVIGATION_PAGE extra and its folder guard, state kept across recreation, Back
 * through history, the refresh item and its spinner, link and download hand-off, and the order of
 * lifecycle and service calls. Most tests use one screen of each style; the folder guard and saved
 * view state are checked on all twelve rows.
 */
package com.mivorio.dev455392.app416332;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The WebView jobs, on one screen of each style, started as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	/**
	 * Intent extra naming a page path inside the screen's asset folder.
	 */
	private static final String PAGE = "com.mivorio.dev455392.app416332.NAVIGATION_PAGE";

	private static String name(Activity screen) {
		return screen.getClass().getSimpleName();
	}

	private static View refreshItem(Activity screen) {
		return screen.getWindow().getDecorView().findViewById(R.id.refresh);
	}

	@Test
	public void navigationPageOpensItsAssetPageAndRefusesLeavingTheFolder() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			Intent intent = ThroughLauncher.intentFor(row).putExtra(PAGE, "/x.html");
			Activity screen = ThroughLauncher.build(intent).setup().get();
			assertEquals("file:///android_asset/" + name(screen) + "/x.html",
					shadowOf(ThroughLauncher.webView(screen)).getLastLoadedUrl());
		}

		// Each path reaches a whole ".." segment: directly, after %2E%2E decodes to "..", or after
		// splitting on backslashes. The screen must then ignore the extra and load its default
		// _webview_content page.
		String[] leaving = {"/../x.html", "/a/%2E%2E/x.html", "\\..\\x.html"};
		for (int row = 0; row < 12; row++) {
			for (String page : leaving) {
				Activity screen = ThroughLauncher.build(ThroughLauncher.intentFor(row).putExtra(PAGE, page))
						.setup().get();
				assertEquals(screen.getString(screen.getResources().getIdentifier(
						name(screen) + "_webview_content", "string", screen.getPackageName())),
						shadowOf(ThroughLauncher.webView(screen)).getLastLoadedUrl());
			}
		}
		// Row 4 is Website243695; ".." inside a file name is not a segment, so the page loads from
		// the folder.
		Activity screen = ThroughLauncher.build(ThroughLauncher.intentFor(4).putExtra(PAGE, "/a..b.html"))
				.setup().get();
		assertEquals("file:///android_asset/Website243695/a..b.html",
				shadowOf(ThroughLauncher.webView(screen)).getLastLoadedUrl());
	}

	@Test
	public void recreatedScreenKeepsItsPage() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			ActivityController<? extends Activity> controller = ThroughLauncher.open(row);
			ShadowWebView web = shadowOf(ThroughLauncher.webView(controller.get()));
			// Two entries give the recreated screen a current page and one step back to restore.
			web.pushEntryToHistory("file:///android_asset/index.html");
			web.pushEntryToHistory("https://example.org/second.html");

			controller.recreate();
			WebView restored = ThroughLauncher.webView(controller.get());
			assertEquals("https://example.org/second.html", restored.getOriginalUrl());
			assertTrue(restored.canGoBack());
		}

		// The window's views are saved along with the page.
		for (int row = 0; row < 12; row++) {
			Bundle saved = new Bundle();
			ThroughLauncher.open(row).saveInstanceState(saved);
			// android:viewHierarchyState is the key under which Activity saves its window's view
			// state.
			assertTrue(saved.containsKey("android:viewHierarchyState"));
		}
	}

	/**
	 * A down event and an up event together make one full press as the activity sees it.
	 */
	private static void pressBack(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backStepsThroughHistoryThenLeaves() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			Activity screen = ThroughLauncher.open(row).get();
			WebView webView = ThroughLauncher.webView(screen);
			shadowOf(webView).pushEntryToHistory("file:///android_asset/index.html");
			shadowOf(webView).pushEntryToHistory("https://example.org/second.html");

			// With history present, the first Back steps the WebView to the earlier page and keeps
			// the screen open.
			pressBack(screen);
			assertEquals("file:///android_asset/index.html", webView.getOriginalUrl());
			assertFalse(screen.isFinishing());

			// With no page left behind, the second Back finishes the screen.
			pressBack(screen);
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void refreshReloadsAndShowsTheSpinnerWhileLoading() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			Activity screen = ThroughLauncher.open(row).get();
			WebView webView = ThroughLauncher.webView(screen);
			refreshItem(screen).performClick();
			assertEquals(1, shadowOf(webView).getReloadInvocations());

			// Below 100, the refresh item is a ProgressBar; at 100 it is restored. The view is
			// looked up by id each time because the view behind R.id.refresh changes.
			shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 30);
			assertTrue(refreshItem(screen) instanceof ProgressBar);
			shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
			assertFalse(refreshItem(screen) instanceof ProgressBar);

			// The page starts loading before the menu is built.
			ActivityController<? extends Activity> loading =
					ThroughLauncher.build(ThroughLauncher.intentFor(row)).create();
			WebView early = ThroughLauncher.webView(loading.get());
			// Only create has run, so the menu is not built yet when progress reaches 10. The
			// spinner must still appear once the screen resumes and builds its menu.
			shadowOf(early).getWebChromeClient().onProgressChanged(early, 10);
			loading.start().postCreate(null).resume().visible();
			assertTrue(refreshItem(loading.get()) instanceof ProgressBar);
		}
	}

	@Test
	public void webLinksStayOtherSchemesGoToTheirApp() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			Activity screen = ThroughLauncher.open(row).get();
			WebView webView = ThroughLauncher.webView(screen);
			ShadowWebView web = shadowOf(webView);

			// http(s) and file links load in the same WebView, return true and start no activity.
			assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/a"));
			assertEquals("https://example.org/a", web.getLastLoadedUrl());
			web.getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/b.html");
			assertEquals("file:///android_asset/b.html", web.getLastLoadedUrl());
			assertNull(shadowOf(screen).getNextStartedActivity());

			// Any other scheme becomes an ACTION_VIEW intent for its URI, while the WebView keeps
			// its last page.
			web.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:someone@example.org");
			Intent out = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, out.getAction());
			assertEquals(Uri.parse("mailto:someone@example.org"), out.getData());
			assertEquals("file:///android_asset/b.html", web.getLastLoadedUrl());

			// With activity checking on, starting an intent that nobody takes throws
			// ActivityNotFoundException; the client catches it and still returns true. Checking is
			// switched off again before the next round.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:123"));
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
	}

	@Test
	public void downloadIsHandedOnAndNoTakerBreaksNothing() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			Activity screen = ThroughLauncher.open(row).get();
			WebView webView = ThroughLauncher.webView(screen);
			// A download becomes an ACTION_VIEW intent carrying the URL and the MIME type.
			shadowOf(webView).getDownloadListener().onDownloadStart("https://example.org/f.pdf",
					"agent", "attachment", "application/pdf", 10);
			Intent out = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, out.getAction());
			assertEquals(Uri.parse("https://example.org/f.pdf"), out.getData());
			assertEquals("application/pdf", out.getType());

			// The same no-taker case as for links: the listener absorbs the failure.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			shadowOf(webView).getDownloadListener().onDownloadStart("https://example.org/g.zip",
					"agent", "attachment", "application/zip", 10);
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
	}

	@Test
	public void lifecyclePausesAndResumesTheWebViewAndCallsTheServices() {
		for (int row : ThroughLauncher.ONE_OF_EACH_STYLE) {
			// The log keeps entries from earlier rounds, so it is cleared for each screen.
			ShadowLog.clear();
			ActivityController<? extends Activity> controller = ThroughLauncher.open(row);
			String name = name(controller.get());
			WebView webView = ThroughLauncher.webView(controller.get());
			// setup has resumed the screen, which must in turn have resumed its WebView.
			assertTrue(shadowOf(webView).wasOnResumeCalled());
			controller.pause().stop().destroy();
			assertTrue(shadowOf(webView).wasOnPauseCalled());

			StringBuilder calls = new StringBuilder();
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				// Only the two services' tags are collected, one message per line.
				if (item.tag.equals(LifecycleHelper.TAG) || item.tag.equals(AnalyticsTracker.TAG)) {
					calls.append(item.msg).append('\n');
				}
			}
			// Expected order is banner placement with ViewMode NONE, then tracking, start, resume,
			// pause, stop and destroy, each naming the screen's simple class name.
			assertEquals("addToLayout NONE " + name + "\ntrackActivity " + name + "\nonStart " + name
					+ "\nonResume " + name + "\nonPause " + name + "\nonStop " + name
					+ "\nonDestroy " + name + "\n", calls.toString());
		}
	}
}
