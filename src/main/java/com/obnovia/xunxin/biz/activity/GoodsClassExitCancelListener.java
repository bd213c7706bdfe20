/*
 * Cancel callback of the class editor's exit dialog; it does nothing, so the editor stays open
 * with its edits.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class GoodsClassExitCancelListener implements ButtonCallback {

    final GoodsClassActivity activity;

    GoodsClassExitCancelListener(GoodsClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {

    }
}
