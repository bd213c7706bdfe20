/*
 * Opens GoodsAddActivity for the tapped row, passing its GoodsBean from the view tag under
 * "goodsBean" and now_gc_id set to -2.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.activity.GoodsAddActivity;

class EditGoodsClickListener implements View.OnClickListener {
    final GoodsDownshelfAdapter adapter;

    EditGoodsClickListener(GoodsDownshelfAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle
                .putSerializable(
                        "goodsBean",
                        (GoodsBean) v.getTag());
        bundle.putInt("now_gc_id", -2);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The context is the Activity cast in the GoodsDownshelfAdapter constructor, so starting
        // an activity from it needs no new-task flag.
        intent.setClass(this.adapter.context, GoodsAddActivity.class);
        this.adapter.context.startActivity(intent);
    }
}
