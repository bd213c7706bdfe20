/*
 * Collapses the row panel and opens BaiDuMapViewActivity with the order's address, member name,
 * longitude and latitude. These go in the extras address, member_name, orderlongitude and
 * orderlatitude.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.xunxin.biz.activity.BaiDuMapViewActivity;

class OpenMapClickListener implements View.OnClickListener
{
	final OrderListAdapter outer;
	private final OrderListHolder holder;
	private final OrderBean order;

	OpenMapClickListener(OrderListAdapter outer, OrderListHolder holder, OrderBean order) {
		this.outer = outer;
		this.holder = holder;
		this.order = order;
	}

	@Override
	public void onClick(View v)
	{
		// Resets the expanded position so that the next long press has no panel to hide.
		outer.expandedPosition = -1;
		holder.expandPanel.setVisibility(View.GONE);
		Intent baiduMap = new Intent(outer.context, BaiDuMapViewActivity.class);
		baiduMap.putExtra("address", order.address);
		baiduMap.putExtra("member_name", order.memberName);
		baiduMap.putExtra("orderlongitude", order.longitude);
		baiduMap.putExtra("orderlatitude", order.latitude);
		outer.context.startActivity(baiduMap);
	}

}
