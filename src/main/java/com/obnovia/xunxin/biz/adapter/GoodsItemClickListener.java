/*
 * Opens GoodsDetailActivity for the goods item tapped in an order's nested list, passing the item
 * as a serializable extra with pre_view 1.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.UnionOrder;
import com.obnovia.xunxin.biz.activity.GoodsDetailActivity;

class GoodsItemClickListener implements AdapterView.OnItemClickListener{
	final UnionOrderAdapter adapter;
	private final UnionOrder order;
	GoodsItemClickListener(UnionOrderAdapter adapter,UnionOrder order ){
		this.adapter = adapter;
		this.order = order;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GoodsBean goodsBean = new GoodsBean();
		// The position indexes order.items directly, because getView fills the nested goods
		// adapter from that same list.
		goodsBean = (GoodsBean) order.items.get(position);
		// This sets the flag on the object held inside the order, not on a copy, so the order
		// keeps reserved 1 afterwards.
		goodsBean.reserved = 1;
		Bundle bundle=new Bundle();
		bundle.putSerializable("goodsBean",goodsBean);
		bundle.putInt("pre_view",1);
		Intent it = new Intent();
		it.putExtras(bundle);
		it.setClass(adapter.context, GoodsDetailActivity.class);
		adapter.context.startActivity(it);
	}
}
