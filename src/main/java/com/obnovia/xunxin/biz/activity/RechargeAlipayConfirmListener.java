/*
 * Confirm button of the recharge screen. It checks that a package was chosen and is still fresh.
 * An amount of zero changes the grade directly through StoreCenterService, replying to
 * orderHandler under code 2; any other amount goes to payByAlipay.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.service.StoreCenterService;

class RechargeAlipayConfirmListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeAlipayConfirmListener(RechargeActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.payInProgress){
            // The elapsed milliseconds are divided by 600,000, so the result counts whole
            // ten-minute spans. For example, 25 minutes gives 2, which is above 1 and shows the
            // timeout toast.
            int difInSec = (int)((System.currentTimeMillis() - activity.startTime) / 600 / 1000);
            if(difInSec > 1){
                Toast.makeText(activity.context,"由于长时间内无操作，请重新选择套餐",Toast.LENGTH_LONG).show();
            }else{

                // A target below the current grade is refused with the same prompt as no
                // selection.
                if(activity.targetGrade >= activity.currentGrade){
                    activity.waitingLayout.setVisibility(View.VISIBLE);
                    // Zero amount means nothing to pay, so the grade is set without going through
                    // Alipay.
                    if(activity.amount == 0){
                        StoreCenterService service = new StoreCenterService(activity.context,activity.orderHandler,2);
                        String body = "xunxin_wechatpay";  //支付通道ID
                        service.setModeWithValue(activity.targetGrade, body);
                    }else{
                        activity.payByAlipay();
                    }

                }else{
                    Toast.makeText(activity.context,"请选择VIP套餐！",Toast.LENGTH_LONG).show();
                }

            }
        }else{
            Toast.makeText(activity.context,"请选择VIP套餐！",Toast.LENGTH_LONG).show();
        }
    }
}
