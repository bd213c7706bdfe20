/*
 * ButtonCallback for GoodsDetailActivity with an empty onButtonClick, so its button triggers no
 * code here.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class GoodsDetailEmptyDialogListener
    implements ButtonCallback
{
    final GoodsDetailActivity activity;

    GoodsDetailEmptyDialogListener(GoodsDetailActivity goodsdetailactivity)
    {
        activity = goodsdetailactivity;
    }

    @Override
    public void onButtonClick()
    {
    }
}
