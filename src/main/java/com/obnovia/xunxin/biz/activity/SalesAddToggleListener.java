/*
 * Switches a new sale between long-term and timed in SalesAddActivity. It flips sales.isLongTime
 * and shows or hides the date inputs to match. SalesAddSaveListener later reads isLongTime to
 * choose between sending without dates and checking them.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.util.KeyboardUtil;
import com.obnovia.xunxin.biz.ysx.R;

class SalesAddToggleListener implements View.OnClickListener {
    final SalesAddActivity activity;

    SalesAddToggleListener(SalesAddActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(activity);
        if (activity.sales.isLongTime == 1) {
            activity.sales.isLongTime = 0;
            // Moving to timed clears both date fields, so old values never carry over and the save
            // check asks for fresh dates.
            activity.startTimeEdit.setText("");
            activity.endTimeEdit.setText("");
            activity.lineView.setVisibility(View.VISIBLE);
            activity.settimeLayout.setVisibility(View.VISIBLE);
            activity.octimeSwitch.setBackgroundResource(R.drawable.xunxin_open);
        } else {
            activity.sales.isLongTime = 1;
            activity.lineView.setVisibility(View.GONE);
            activity.settimeLayout.setVisibility(View.GONE);
            activity.octimeSwitch.setBackgroundResource(R.drawable.xunxin_close);
        }
    }
}
