package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes today's new member screen when the bound view is clicked.
 */
class MemberFinishListener implements OnClickListener {
    final TodayNewMemberActivity activity;

    MemberFinishListener(TodayNewMemberActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
