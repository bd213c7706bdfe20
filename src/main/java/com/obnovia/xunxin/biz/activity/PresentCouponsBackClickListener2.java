package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Leaves the editor immediately; unsaved input is dropped without a prompt.
 */
class PresentCouponsBackClickListener2 implements android.view.View.OnClickListener {

    PresentCouponsBackClickListener2(EditorPresentCouponsActivity editorpresentcouponsactivity)
    {
        activity = editorpresentcouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    final EditorPresentCouponsActivity activity;
}
