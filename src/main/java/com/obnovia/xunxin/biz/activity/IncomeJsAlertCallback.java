/*
 * Confirm-button callback for a JavaScript alert dialog. It dismisses the CommonDialog and then
 * confirms the JsResult, which lets the page's alert() call return.
 */
package com.obnovia.xunxin.biz.activity;

import android.webkit.JsResult;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class IncomeJsAlertCallback implements ButtonCallback {
    private final CommonDialog dialog;
    private final JsResult jsResult;
    final IncomeWebChromeClient chromeClient;

    IncomeJsAlertCallback(IncomeWebChromeClient chromeClient, CommonDialog dialog, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.dialog = dialog;
        this.jsResult = jsResult;
    }

    @Override
    public void onButtonClick() {
        this.dialog.dismiss();
        // The WebView waits for this result to be confirmed or cancelled, so this call must always
        // follow the dismiss.
        jsResult.confirm();
    }
}
