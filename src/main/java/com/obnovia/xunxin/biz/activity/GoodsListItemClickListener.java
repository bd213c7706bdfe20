/*
 * Opens GoodsDetailActivity for a tapped row of the goods list and passes that row's bean as the
 * serializable "goodsBean" extra. The position indexes goodsItems directly, so that list must keep
 * the same order as the rows shown.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class GoodsListItemClickListener implements AdapterView.OnItemClickListener {

    GoodsListItemClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle data = new Bundle();
        data.putSerializable("goodsBean", (Serializable) fragment.goodsItems.get(position));
        Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(fragment.context, GoodsDetailActivity.class);
        fragment.context.startActivity(intent);
    }

    final GoodsFragment fragment;
}
