/*
 * Confirm callback for GoodsClassHandler's notice that no default categories were found. It only
 * dismisses that dialog; the handler has already hidden the loading layout.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class NoDefaultDismissListener
    implements ButtonCallback
{
    final GoodsClassHandler owner;
    private final CommonDialog indexedDialog;

    NoDefaultDismissListener(GoodsClassHandler goodsclasshandler, CommonDialog commondialog)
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
