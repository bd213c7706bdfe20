/*
 * Replaces the WebView's default alert box with a non-cancelable CommonDialog titled with the
 * alert message. Its only button is wired to IncomeJsAlertCallback.
 */
package com.obnovia.xunxin.biz.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obnovia.lib.view.CommonDialog;

class IncomeWebChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        CommonDialog d = new CommonDialog(activity, "IncomeActivity", 1);
        d.setTitle(message);
        d.setConfirmButton(new IncomeJsAlertCallback(this,d,result),"确定");
        // The dialog cannot be cancelled, so backing out can never leave the JsResult unanswered.
        d.setCancelable(false);
        d.showNext();
        // Returning true tells the WebView the alert has been handled here.
        return true;
    }

    final IncomeActivity activity;

    IncomeWebChromeClient(IncomeActivity a) {
        super();
        activity = a;
    }
}
