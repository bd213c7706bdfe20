/*
 * Button callback for a CommonDialog that only dismisses that dialog; the stored activity is never
 * read.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class ViewCallbackAdapter implements ButtonCallback {
    private final CommonDialog popup;
    final ChatDetailActivity activity;

    ViewCallbackAdapter(ChatDetailActivity activity, CommonDialog popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onButtonClick() {
        popup.dismiss();
    }
}
