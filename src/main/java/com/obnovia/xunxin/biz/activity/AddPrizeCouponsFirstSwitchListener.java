/*
 * Click listener that toggles the store prize switch. It flips activity.storeSwitchOn between 0
 * and 1 and sets the open or closed drawable on storePrizeSwitch to match.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class AddPrizeCouponsFirstSwitchListener implements View.OnClickListener {

    final AddPrizeCouponsActivity activity;

    AddPrizeCouponsFirstSwitchListener(AddPrizeCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only 0 counts as off, so any other value, such as 2, turns into 0.
        if (activity.storeSwitchOn == 0) {
            activity.storeSwitchOn = 1;
            activity.storePrizeSwitch.setBackgroundResource(R.drawable.xunxin_open);
        } else {
            activity.storeSwitchOn = 0;
            activity.storePrizeSwitch.setBackgroundResource(R.drawable.xunxin_close);
        }
    }
}
