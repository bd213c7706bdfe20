package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Back from the class editor. Unsaved changes get a discard prompt instead of closing.
 */
class GoodsClassBackClickListener implements View.OnClickListener {

    final GoodsClassActivity activity;

    GoodsClassBackClickListener(GoodsClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Prompt to discard changes if user tries to leave without saving.
        if (activity.hasUnsavedChanges) {
            activity.showDiscardDialog();
        } else {
            activity.finish();
        }
    }
}
