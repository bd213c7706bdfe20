/*
 * A click handler that closes ViewMessagePhotosActivity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class MessagePhotosCloseListener implements View.OnClickListener {
    final ViewMessagePhotosActivity activity;

    MessagePhotosCloseListener(ViewMessagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
