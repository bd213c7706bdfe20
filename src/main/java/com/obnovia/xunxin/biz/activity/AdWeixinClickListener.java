/*
 * Handles the WeChat payment path of the ad add/edit screen. It closes the shared static pay
 * dialog and checks that WeChat is installed and supports the API. Only when both checks pass does
 * it show the loading overlay and start an ad payment request, whose reply reaches the activity's
 * handler under code 12.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.IncomeHttp;
import com.obnovia.xunxin.biz.view.AppUtils;

class AdWeixinClickListener implements View.OnClickListener {
    final AdAddAndEditActivity activity;

    AdWeixinClickListener(AdAddAndEditActivity a) {
        super();
        activity = a;
    }

    @Override
    public void onClick(View v) {
        AdAddAndEditActivity.payDialog.dismiss();
        // Clearing the static reference after dismissal means whatever opens the pay dialog next
        // must assign a new one.
        AdAddAndEditActivity.payDialog = null;
        if (!activity.wxApi.isWXAppInstalled()) {
            Toast.makeText(activity.context, "您还没有安装微信,暂不支持此功能!", Toast.LENGTH_SHORT).show();
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            if (!activity.wxApi.isWXAppSupportAPI()) {
                Toast.makeText(activity.context, "你安装的微信版本不支持当前API", Toast.LENGTH_SHORT).show();
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.loadingLayout.setVisibility(View.VISIBLE);
                // A fresh trace id is stored in userId before each request and sent with payType
                // and tradeNo.
                activity.userId = AppUtils.generateTraceId("advertise");
                IncomeHttp incHttp = new IncomeHttp(activity.context, activity.handler, 12);
                incHttp.adPay(activity.payType, activity.userId, activity.tradeNo, 0);
            }
        }
    }
}
