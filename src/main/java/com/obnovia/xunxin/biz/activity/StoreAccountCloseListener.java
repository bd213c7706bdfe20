/*
 * Click handler that closes the store account screen by finishing the activity it holds.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreAccountCloseListener implements View.OnClickListener {
    final StoreAccountActivity activity;

    StoreAccountCloseListener(final StoreAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
