/*
 * Handles the back button of the goods form: with unsaved changes the activity is asked to confirm
 * the discard, otherwise it finishes at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsAddBackClickListener implements View.OnClickListener {

    final GoodsAddActivity activity;

    GoodsAddBackClickListener(GoodsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 提交数据前点击返回
        if (activity.hasUnsavedChanges) {
            // 提示放弃编辑
            activity.confirmDiscard();
        } else {
            activity.finish();
        }
    }
}
