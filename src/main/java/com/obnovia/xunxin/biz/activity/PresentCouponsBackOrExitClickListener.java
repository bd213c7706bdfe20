/*
 * Back handler for the coupon-present editor. If the activity reports unsaved changes, it asks
 * through the discard dialog; otherwise it closes the screen directly.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class PresentCouponsBackOrExitClickListener implements android.view.View.OnClickListener {

    PresentCouponsBackOrExitClickListener(EditorPresentCouponsActivity editorpresentcouponsactivity)
    {
        activity = editorpresentcouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.hasChanges())
            activity.showDiscardDialog();
        else
            activity.finish();
    }

    final EditorPresentCouponsActivity activity;
}
