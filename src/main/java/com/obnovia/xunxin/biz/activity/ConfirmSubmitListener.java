/*
 * Confirm callback that deletes the current goods item. It shows the loading view, sends a delete
 * request for goodsBean.goodsId through GoodsHttpInterface with request code 1, and then closes
 * the dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

class ConfirmSubmitListener
    implements ButtonCallback
{
    final GoodsDetailActivity activity;
    private final CommonDialog indexedDialog;

    ConfirmSubmitListener(GoodsDetailActivity goodsdetailactivity, CommonDialog commondialog)
    {
        activity = goodsdetailactivity;
        indexedDialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        activity.loadingView.setVisibility(View.VISIBLE);
        (new GoodsHttpInterface(activity.context, activity.handler, 1)).deleteGoods(String.valueOf(activity.goodsBean.goodsId));
        // The dialog closes as soon as the request is issued, not when it completes.
        indexedDialog.dismiss();
    }
}
