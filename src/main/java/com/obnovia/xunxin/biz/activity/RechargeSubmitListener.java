/*
 * Starts payment for the selected package in RechargeActivity, but only once a package was chosen,
 * the choice is not stale and the target grade is not below the current one. A zero amount goes
 * straight to StoreCenterService with request code 2, and any other amount goes to payByWeixin.
 * Each refusal shows a toast instead.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.service.StoreCenterService;

class RechargeSubmitListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeSubmitListener(RechargeActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        long elapsedMillis;
        if(this.activity.payInProgress) {
            elapsedMillis = System.currentTimeMillis() - this.activity.startTime;
            // Dividing by 600 and then by 1000 makes one unit 600,000 ms. So 1,199,999 ms gives 1
            // and proceeds, while 1,200,000 ms gives 2 and asks the user to choose again.
            int difInSec = (int)(elapsedMillis / 600L / 1000L);
            if(difInSec > 1) {
                Toast.makeText(this.activity.context, "由于长时间内无操作，请重新选择套餐", Toast.LENGTH_LONG).show();
            } else {
                if(this.activity.targetGrade >= this.activity.currentGrade) {
                    this.activity.waitingLayout.setVisibility(View.VISIBLE);
                    // This is an exact comparison with 0.0. A zero total skips the WeChat payment
                    // and submits the upgrade directly.
                    if(this.activity.amount == 0.0D) {
                        StoreCenterService storeCenterService = new StoreCenterService(this.activity.context, this.activity.orderHandler, 2);
                        storeCenterService.setModeWithValue(this.activity.targetGrade, "xunxin_wechatpay");
                    } else {
                        this.activity.payByWeixin();
                    }
                } else {
                    Toast.makeText(this.activity.context, "请选择VIP套餐！", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this.activity.context, "请选择VIP套餐！", Toast.LENGTH_LONG).show();
        }

    }
}
