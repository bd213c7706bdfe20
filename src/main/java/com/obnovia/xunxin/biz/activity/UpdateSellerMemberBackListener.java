/*
 * Back button for the member profile editor. If hasChanges reports edits, the activity asks
 * whether to discard them; otherwise the screen finishes right away.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UpdateSellerMemberBackListener implements View.OnClickListener {

    final UpdateSellerMemberActivity activity;

    UpdateSellerMemberBackListener(UpdateSellerMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasChanges()) {
            activity.confirmDiscard();
        } else {
            activity.finish();
        }
    }
}
