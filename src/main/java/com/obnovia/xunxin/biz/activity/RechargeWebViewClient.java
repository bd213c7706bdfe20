/*
 * Keeps every link followed in RechargeActivity's WebView loading inside that same view.
 */
package com.obnovia.xunxin.biz.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RechargeWebViewClient extends WebViewClient {
    final RechargeActivity activity;

    RechargeWebViewClient(RechargeActivity _activity) {
        activity = _activity;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl tells WebView the URL was handled here, so no other app is
        // asked to open it.
        return true;
    }

}
