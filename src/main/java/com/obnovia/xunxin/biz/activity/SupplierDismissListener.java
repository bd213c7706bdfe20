/*
 * Click listener that only dismisses the activity's applyDialog, sending no application and
 * leaving the SupplierActivity open.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SupplierDismissListener implements OnClickListener {
    final SupplierActivity activity;

    SupplierDismissListener(SupplierActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.applyDialog.dismiss();
    }
}
