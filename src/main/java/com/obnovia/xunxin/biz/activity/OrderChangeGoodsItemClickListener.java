package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

class OrderChangeGoodsItemClickListener
		implements AdapterView.OnItemClickListener {

	final OrderChangeActivity activity;

	OrderChangeGoodsItemClickListener(OrderChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Bundle bundle = new Bundle();
		// The position indexes items directly, so the adapter rows must follow items
		// order.
		GoodsBean goodsBean = (GoodsBean) activity.orderBean.items.get(i);
		// reserved is set on the list's own bean, so it stays set after returning.
		goodsBean.reserved = 1;
		bundle.putSerializable("goodsBean", goodsBean);
		bundle.putInt("pre_view", 1);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(activity.context, GoodsDetailActivity.class);
		activity.context.startActivity(intent);
	}
}
