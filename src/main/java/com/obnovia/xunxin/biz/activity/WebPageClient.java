/*
 * Keeps link navigation inside the activity's web view and, when a page finishes with a title,
 * records that title as the page title.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	
	final WebViewActivity owner;

	WebPageClient(WebViewActivity activity) {
		super();
		this.owner = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps each link inside this web view instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		final String title = view.getTitle();
		if (title != null) {

			// The title bar is set only while no page title is stored, so the first titled page
			// names it; later pages only update pageTitle, which the share actions read.
			if (TextUtils.isEmpty(owner.pageTitle)) {
				owner.getTitleBar().setAppName(title, Color.rgb(0xff, 0xff, 0xff));
			}
			owner.pageTitle = title;
			super.onPageFinished(view, url);
		}
	}
}
