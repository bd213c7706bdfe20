package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the new member screen when the bound view is clicked.
 */
class MemberFinishListener implements OnClickListener {
    final NewMemberActivity activity;

    MemberFinishListener(NewMemberActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
