/*
 * Cancel button of that same dialog; doing nothing keeps the editor open with the user's edits.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class GoodsClassRefreshKeepListener implements ButtonCallback {

    final GoodsClassRefreshReceiver receiver;

    GoodsClassRefreshKeepListener(GoodsClassRefreshReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onButtonClick() {

    }
}
