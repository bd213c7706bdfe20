package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class PrizeSecondToggleClickListener implements android.view.View.OnClickListener {

    PrizeSecondToggleClickListener(EditorPrizeActivity editorprizeactivity)
    {
        activity = editorprizeactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Any commonSwitch value other than 0 counts as on, so a tap stores 0 and shows the
        // closed image.
        if(activity.present.commonSwitch == 0)
        {
            activity.present.commonSwitch = 1;
            activity.xunxinToggle.setBackgroundResource(R.drawable.xunxin_open);
        } else
        {
            activity.present.commonSwitch = 0;
            activity.xunxinToggle.setBackgroundResource(R.drawable.xunxin_close);
        }
    }

    final EditorPrizeActivity activity;
}
