package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class PrizeFirstToggleClickListener implements android.view.View.OnClickListener {

    PrizeFirstToggleClickListener(EditorPrizeActivity editorprizeactivity)
    {
        activity = editorprizeactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Any prizeSwitch value other than 0 counts as on, so a tap stores 0 and shows the closed
        // image.
        if(activity.present.prizeSwitch == 0)
        {
            activity.present.prizeSwitch = 1;
            activity.storeToggle.setBackgroundResource(R.drawable.xunxin_open);
        } else
        {
            activity.present.prizeSwitch = 0;
            activity.storeToggle.setBackgroundResource(R.drawable.xunxin_close);
        }
    }

    final EditorPrizeActivity activity;
}
