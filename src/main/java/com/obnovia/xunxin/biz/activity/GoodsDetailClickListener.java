/*
 * Click handler that opens GoodsDetailActivity for the goods item captured at construction,
 * sending it in a bundle as a Serializable extra.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

class GoodsDetailClickListener implements OnClickListener {

    final LooknoticeActivity activity;
    private final GoodsBean goodsBean;

    GoodsDetailClickListener(LooknoticeActivity activity, GoodsBean goodsBean) {
        this.activity = activity;
        this.goodsBean = goodsBean;
    }

    @Override
    public void onClick(View v) {
        GoodsBean goods = new GoodsBean();
        goods.reserved = 1;

        Bundle mybundle = new Bundle();
        // The bean sent is the one captured in the constructor, and GoodsDetailActivity has to
        // read it under the key goodsBean.
        mybundle.putSerializable("goodsBean", goodsBean);
        Intent intent = new Intent();
        intent.putExtras(mybundle);
        intent.setClass(activity, GoodsDetailActivity.class);
        activity.startActivity(intent);
    }
}
