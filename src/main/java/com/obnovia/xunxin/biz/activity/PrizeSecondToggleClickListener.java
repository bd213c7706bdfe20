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
        // Any secondEnabled value other than 0 counts as on, so a tap stores 0 and shows the
        // closed image.
        if(activity.present.secondEnabled == 0)
        {
            activity.present.secondEnabled = 1;
            activity.secondToggle.setBackgroundResource(R.drawable.xunxin_open);
        } else
        {
            activity.present.secondEnabled = 0;
            activity.secondToggle.setBackgroundResource(R.drawable.xunxin_close);
        }
    }

    final EditorPrizeActivity activity;
}
