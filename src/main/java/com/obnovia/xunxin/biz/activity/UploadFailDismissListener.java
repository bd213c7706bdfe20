/*
 * Confirm callback for GoodsClassHandler's upload-failure dialog. It only dismisses the dialog,
 * and the category screen stays open because that failure path does not call finish.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class UploadFailDismissListener
    implements ButtonCallback
{
    final GoodsClassHandler owner;
    private final CommonDialog indexedDialog;

    UploadFailDismissListener(GoodsClassHandler goodsclasshandler, CommonDialog commondialog)
    {
        owner = goodsclasshandler;
        indexedDialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        indexedDialog.dismiss();
    }
}
