/*
 * Click handler that hides the RelativeLayout passed in at construction. It is the counterpart of
 * ShowLayoutClickListener, which sets such a layout back to VISIBLE.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.RelativeLayout;

class HideLayoutClickListener
    implements android.view.View.OnClickListener
{
    final GoodsDetailActivity activity;
    private final RelativeLayout maskLayout;

    HideLayoutClickListener(GoodsDetailActivity goodsdetailactivity, RelativeLayout relativelayout)
    {
        activity = goodsdetailactivity;
        maskLayout = relativelayout;
    }

    @Override
    public void onClick(View view)
    {
        // GONE rather than INVISIBLE, so the layout takes no space while hidden.
        maskLayout.setVisibility(View.GONE);
    }
}
