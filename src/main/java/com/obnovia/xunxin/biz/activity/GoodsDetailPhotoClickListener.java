/*
 * Passes the clicked view's tag to GoodsDetailActivity.showPhotos as the photo index.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsDetailPhotoClickListener
    implements android.view.View.OnClickListener
{
    final GoodsDetailActivity activity;

    GoodsDetailPhotoClickListener(GoodsDetailActivity goodsdetailactivity)
    {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The tag must be an Integer set on the view beforehand; a null or non-Integer tag throws
        // here.
        int i = ((Integer)view.getTag()).intValue();
        activity.showPhotos(i);
    }
}
