/*
 * Handles the close button exactly like the back button: unsaved changes lead to a discard
 * confirmation, otherwise the activity finishes directly.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsAddCloseClickListener implements View.OnClickListener {

    final GoodsAddActivity activity;

    GoodsAddCloseClickListener(GoodsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasUnsavedChanges) {
            // 提示放弃编辑
            activity.confirmDiscard();
        } else {
            activity.finish();
        }
    }
}
