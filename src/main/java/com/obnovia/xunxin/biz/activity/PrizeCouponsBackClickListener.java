/*
 * Back button for the coupon-prize editor. If hasChanges reports unsaved changes, the discard
 * dialog appears; otherwise the editor simply finishes.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class PrizeCouponsBackClickListener implements android.view.View.OnClickListener {

    PrizeCouponsBackClickListener(EditorPrizeCouponsActivity editorprizecouponsactivity)
    {
        activity = editorprizecouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.hasChanges())
            activity.showDiscardDialog();
        else
            activity.finish();
    }

    final EditorPrizeCouponsActivity activity;
}
