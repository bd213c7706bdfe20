package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.util.DeviceInfo;

class OpenLinkListener
    implements android.view.View.OnClickListener
{
    final GoodsDetailActivity activity;

    OpenLinkListener(GoodsDetailActivity goodsdetailactivity)
    {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        String s;
        if(activity.goodsBean.link.startsWith("http://") || activity.goodsBean.link.startsWith("https://"))
            s = activity.goodsBean.link;
        else
            s = (new StringBuilder("http://")).append(activity.goodsBean.link).toString();
        DeviceInfo.openUrl(activity.context, s);
    }
}
