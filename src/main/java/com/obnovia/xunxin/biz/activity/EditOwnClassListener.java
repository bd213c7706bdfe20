/*
 * Callback for the second button of the no-categories dialog shown by LoadClassesTask. It hides
 * the activity's loading layout and starts no import.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import com.obnovia.lib.view.ButtonCallback;

class EditOwnClassListener
    implements ButtonCallback
{
    final LoadClassesTask owner;

    EditOwnClassListener(LoadClassesTask loadclassestask)
    {
        owner = loadclassestask;
    }

    @Override
    public void onButtonClick()
    {
        owner.activity.loadingLayout.setVisibility(View.GONE);
    }
}
