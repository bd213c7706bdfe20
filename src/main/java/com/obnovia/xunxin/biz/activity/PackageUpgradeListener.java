/*
 * Handles a tap on a package option in RechargeActivity. It turns the view's tag into a target
 * grade. When that grade is not below the current one, it asks StoreCenterService for the package
 * through orderHandler; otherwise it warns and clears the shown price and time.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.service.StoreCenterService;

class PackageUpgradeListener implements View.OnClickListener {

    final RechargeActivity activity;

    PackageUpgradeListener(RechargeActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        StoreCenterService service;
        int target = (Integer)v.getTag();
        // Tags are zero-based, so tag 2 selects grade 3.
        activity.targetGrade = target + 1;
        if(activity.targetGrade >= activity.currentGrade){
            // RechargeSubmitListener refuses to pay while this flag is false.
            activity.payInProgress = false;
            service = new StoreCenterService(activity.context,activity.orderHandler,
                    0);
            service.setMode(activity.targetGrade);
        }else{
            Toast.makeText(activity.context,"升级的套餐不能小于您当前的套餐！",Toast.LENGTH_LONG).show();
            activity.price.setText("");
            activity.newTime.setText("");
        }
    }

}
