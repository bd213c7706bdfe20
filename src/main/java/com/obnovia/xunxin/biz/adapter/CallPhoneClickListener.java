/*
 * Collapses the row's expanded panel, clears the adapter's expanded position and dials the order's
 * member phone number directly through a "tel:" URI.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;

class CallPhoneClickListener implements View.OnClickListener
{
	final OrderListAdapter outer;
	private final OrderListHolder holder;
	private final OrderBean order;

	CallPhoneClickListener(OrderListAdapter outer, OrderListHolder holder, OrderBean order) {
		this.outer = outer;
		this.holder = holder;
		this.order = order;
	}

	@Override
	public void onClick(View v)
	{
		outer.expandedPosition = -1;
		holder.expandPanel.setVisibility(View.GONE);
		// ACTION_CALL places the call without a dialer confirmation step; Android requires the
		// CALL_PHONE permission for it.
		Uri uri = Uri.parse("tel:"+order.memberTel);
		Intent it = new Intent();
		it.setAction(Intent.ACTION_CALL);
		it.setData(uri);
		outer.context.startActivity(it);
	}
	
}
