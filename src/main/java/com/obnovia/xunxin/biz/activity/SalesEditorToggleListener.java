package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.util.KeyboardUtil;
import com.obnovia.xunxin.biz.ysx.R;

class SalesEditorToggleListener implements View.OnClickListener {

    final SalesEditorActivity activity;

    SalesEditorToggleListener(SalesEditorActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(activity);
        // Flips salesStatus only, and save copies it into sales. Unlike the add screen, the
        // date fields keep their text when switching to timed.
        if (activity.salesStatus == 1) {
            activity.salesStatus = 0;
            activity.settimeLayout.setVisibility(View.VISIBLE);
            activity.lineView.setVisibility(View.VISIBLE);
            activity.octimeSwitch.setBackgroundResource(R.drawable.xunxin_open);
        } else {
            activity.salesStatus = 1;
            activity.lineView.setVisibility(View.GONE);
            activity.settimeLayout.setVisibility(View.GONE);
            activity.octimeSwitch.setBackgroundResource(R.drawable.xunxin_close);
        }
    }
}
