/*
 * Collapses the row panel and opens ChatDetailActivity for the order's member, with type 0. The
 * title comes from AppUtils.getContactName, applied to the member id that MemberDao maps to the
 * member name.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.activity.ChatDetailActivity;
import com.obnovia.xunxin.biz.view.AppUtils;

class OpenChatClickListener implements View.OnClickListener
{
	final OrderListAdapter outer;
	private final OrderListHolder holder;
	private final OrderBean order;

	OpenChatClickListener(OrderListAdapter outer, OrderListHolder holder, OrderBean order) {
		this.outer = outer;
		this.holder = holder;
		this.order = order;
	}

	@Override
	public void onClick(View v)
	{
		outer.expandedPosition = -1;
		holder.expandPanel.setVisibility(View.GONE);
		Intent chat = new Intent(outer.context, ChatDetailActivity.class);
		// The jid is the member name, "@", and the configured server domain, e.g. name "u1" with
		// domain "d" gives "u1@d".
		chat.putExtra("jid", order.memberName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
		chat.putExtra("type", 0);
		chat.putExtra("title", AppUtils.getContactName(MemberDao.getInstance().getMemberIdByName(
				order.memberName)));
		outer.context.startActivity(chat);
	}

}
