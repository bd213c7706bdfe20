/*
 * Handles a tap in an order's goods list. It opens GoodsDetailActivity for the tapped goods item,
 * passing the bean under "goodsBean" with pre_view 1.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.xunxin.biz.activity.GoodsDetailActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListAdapter outer;
    private final OrderBean order;

    OrderItemClickListener(OrderListAdapter outer, OrderBean order) {
        this.outer = outer;
        this.order = order;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsBean goods = new GoodsBean();
        // The new GoodsBean is replaced at once by the list element. reserved = 1 is therefore set
        // on the object held in order.items, and it stays set there.
        goods = (GoodsBean) order.items.get(position);
        goods.reserved = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsBean", goods);
        bundle.putInt("pre_view", 1);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(outer.context, GoodsDetailActivity.class);
        outer.context.startActivity(intent);
    }
}
