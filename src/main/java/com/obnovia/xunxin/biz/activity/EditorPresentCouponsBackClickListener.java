/*
 * Finishes the EditorPresentCouponsActivity passed to the constructor whenever the attached view
 * is clicked, ignoring which view it was.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class EditorPresentCouponsBackClickListener implements android.view.View.OnClickListener {

    EditorPresentCouponsBackClickListener(EditorPresentCouponsActivity editorpresentcouponsactivity)
    {
        activity = editorpresentcouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    /**
     * Set once in the constructor; onClick uses it only to close that screen.
     */
    final EditorPresentCouponsActivity activity;
}
