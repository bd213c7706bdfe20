/*
 * Confirm action of the empty-category dialog: it dismisses the dialog, turns on the swipe spinner
 * and asks GoodsClassSync to fetch the default classes, with results going to the fragment's
 * syncHandler under code 6.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.GoodsClassSync;

class ImportDefaultCallback implements ButtonCallback {

    ImportDefaultCallback(EmptyCategoryClickListener listener, CommonDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        listener.fragment.swipeRefresh.setRefreshing(true);
        final GoodsClassSync gcs = new GoodsClassSync(listener.fragment.context, listener.fragment.syncHandler, 6);
        gcs.fetchDefaultClasses();
    }

    final EmptyCategoryClickListener listener;
    private final CommonDialog dialog;
}
