/*
 * Makes the RelativeLayout given at construction VISIBLE on click. This undoes
 * HideLayoutClickListener, which sets such a layout to GONE.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Click handler that shows the mask layout again.
 */
class ShowLayoutClickListener
    implements android.view.View.OnClickListener
{
    final GoodsDetailActivity activity;
    private final RelativeLayout maskLayout;

    ShowLayoutClickListener(GoodsDetailActivity goodsdetailactivity, RelativeLayout relativelayout)
    {
        activity = goodsdetailactivity;
        maskLayout = relativelayout;
    }

    @Override
    public void onClick(View view)
    {
        maskLayout.setVisibility(View.VISIBLE);
    }
}
