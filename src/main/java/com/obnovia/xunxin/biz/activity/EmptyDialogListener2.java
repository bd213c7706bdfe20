package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

/**
 * Button callback that does nothing; clicking it leaves all state unchanged.
 */
class EmptyDialogListener2
    implements ButtonCallback
{
    final GoodsDetailActivity activity;

    EmptyDialogListener2(GoodsDetailActivity goodsdetailactivity)
    {
        activity = goodsdetailactivity;
    }

    @Override
    public void onButtonClick()
    {
    }
}
