/*
 * Confirm button of the apply dialog. It sends the agent application for activity.storeNo, the
 * number saved by the search step, with the answer reaching activity.handler under id 2, and
 * closes the dialog without waiting for it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;

class SupplierConfirmListener implements OnClickListener {
    final SupplierActivity activity;

    SupplierConfirmListener(SupplierActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        new SupplierAgentHttpInterface(activity.context, activity.handler,
                2).applyAgent(activity.storeNo);
        activity.applyDialog.dismiss();
    }
}
