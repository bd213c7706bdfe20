/*
 * Click listener that closes the SupplierActivity it holds by calling finish, whatever view it is
 * attached to.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SupplierFinishListener implements OnClickListener {
    final SupplierActivity activity;

    SupplierFinishListener(SupplierActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
