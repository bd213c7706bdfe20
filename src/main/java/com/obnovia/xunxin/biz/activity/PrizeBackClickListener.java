/*
 * Back button for the prize editor; it finishes the activity at once, with no check for unsaved
 * edits.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class PrizeBackClickListener implements android.view.View.OnClickListener {

    PrizeBackClickListener(EditorPrizeActivity editorprizeactivity)
    {
        activity = editorprizeactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    final EditorPrizeActivity activity;
}
