/*
 * Button callback for a CommonDialog tied to GoodsClassUploadClickListener. Clicking only
 * dismisses the dialog given to the constructor, and the owner reference is not used.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class GoodsClassUploadDismissCallback implements ButtonCallback
{
    final GoodsClassUploadClickListener owner;
    private final CommonDialog indexedDialog;

    GoodsClassUploadDismissCallback(GoodsClassUploadClickListener goodsclassuploadclicklistener, CommonDialog commondialog)
    {
        owner = goodsclassuploadclicklistener;
        indexedDialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        indexedDialog.dismiss();
    }
}
