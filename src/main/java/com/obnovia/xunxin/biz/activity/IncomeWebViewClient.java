/*
 * Keeps IncomeActivity's title in step with the loaded page and keeps link navigation inside the
 * same WebView.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class IncomeWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView arg0, String arg1) {
        String s = arg0.getTitle();
        if(s != null) {
            // The title bar is set, in white, only while the activity has no title yet; later
            // pages update activity.title but not the bar.
            if(TextUtils.isEmpty(activity.title)) {
                int i = Color.rgb(255, 255, 255);
                activity.getTitleBar().setAppName(s, i);
            }
            activity.title = s;
            // The superclass hook runs only when the page reports a non-null title.
            super.onPageFinished(arg0, arg1);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true keeps navigation inside this
        // WebView.
        view.loadUrl(url);
        return true;
    }

    final IncomeActivity activity;

    IncomeWebViewClient(IncomeActivity a) {
        super();
        activity = a;
    }
}
