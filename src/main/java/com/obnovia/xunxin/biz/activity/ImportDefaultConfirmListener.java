/*
 * Confirm callback of the no-categories dialog. It closes the dialog and starts fetching default
 * categories through GoodsClassSync with request code 1, the same code GoodsClassHandler's first
 * branch reads.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.GoodsClassSync;

class ImportDefaultConfirmListener
    implements ButtonCallback
{
    final LoadClassesTask owner;
    private final CommonDialog indexedDialog;

    ImportDefaultConfirmListener(LoadClassesTask loadclassestask, CommonDialog commondialog)
    {
        owner = loadclassestask;
        indexedDialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        indexedDialog.dismiss();
        (new GoodsClassSync(owner.activity.context, owner.activity.helper, 1)).fetchDefaultClasses();
    }
}
