/*
 * Click listener that toggles the xunxin prize switch. It flips activity.xunxinSwitchOn between 0
 * and 1 and sets the matching open or closed drawable on xunxinPrizeSwitch.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class AddPrizeCouponsSecondSwitchListener implements View.OnClickListener {

    final AddPrizeCouponsActivity activity;

    AddPrizeCouponsSecondSwitchListener(AddPrizeCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only 0 counts as off, and any other value is switched back to 0.
        if (activity.xunxinSwitchOn == 0) {
            activity.xunxinSwitchOn = 1;
            activity.xunxinPrizeSwitch.setBackgroundResource(R.drawable.xunxin_open);
        } else {
            activity.xunxinSwitchOn = 0;
            activity.xunxinPrizeSwitch.setBackgroundResource(R.drawable.xunxin_close);
        }
    }
}
