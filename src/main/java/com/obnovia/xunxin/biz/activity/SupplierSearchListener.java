/*
 * Looks up a store by the number typed in storeNoEdit. The keyboard is hidden, then the trimmed
 * number is checked and saved in activity.storeNo. loadStoreInfo sends the lookup with id 1, so
 * the answer reaches activity.handler.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;

class SupplierSearchListener implements OnClickListener {
    final SupplierActivity activity;

    SupplierSearchListener(SupplierActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        DeviceInfo.hideSoftInput(activity);
        // 检查商户号是否为空
        if (TextUtils.isEmpty(activity.storeNoEdit.getText().toString().trim())) {
            Toast.makeText(activity.context, "商户号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.loadingView.setVisibility(View.VISIBLE);
            SupplierAgentHttpInterface httpinterface = new SupplierAgentHttpInterface(
                    activity.context, activity.handler, 1);
            activity.storeNo = activity.storeNoEdit.getText().toString().trim();
            httpinterface.loadStoreInfo(activity.storeNo);
        }
    }
}
