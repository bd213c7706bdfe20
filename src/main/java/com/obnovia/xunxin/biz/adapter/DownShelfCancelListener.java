/*
 * Receives the cancel click of the down-shelf confirmation dialog and keeps a reference to the
 * DownShelfClickListener that built it.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;

class DownShelfCancelListener implements ButtonCallback {
    final DownShelfClickListener parent;

    DownShelfCancelListener(DownShelfClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick() {

    }

}
