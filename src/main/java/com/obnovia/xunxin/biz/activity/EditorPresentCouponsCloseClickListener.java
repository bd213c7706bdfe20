/*
 * Closes the EditorPresentCouponsActivity given at construction on any click of the attached view,
 * with no check before finishing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class EditorPresentCouponsCloseClickListener implements android.view.View.OnClickListener {

    EditorPresentCouponsCloseClickListener(EditorPresentCouponsActivity editorpresentcouponsactivity)
    {
        activity = editorpresentcouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    /**
     * Assigned in the constructor and read only by onClick to finish the screen.
     */
    final EditorPresentCouponsActivity activity;
}
