/*
 * Opens a chat screen with the seller behind a tapped row of MallSellerActivity's seller list.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.SellerBean;

class MallSellerItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView adapterview, View view, int position,	long id) {
		SellerBean sellerBean = (SellerBean) activity.sellers.get(position);

		Intent intent = null;
		String account = sellerBean.memberName;
		// The display name is the nickname when it is non-empty; otherwise it falls back to the
		// member account name.
		String name = "";
		if (!TextUtils.isEmpty(sellerBean.nickname))
			name = sellerBean.nickname;
		else
			name = account;

		intent = new Intent(activity.context, com.obnovia.xunxin.biz.activity.ChatDetailActivity.class);
		intent.putExtra("jid", sellerBean.memberName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
		intent.putExtra("type", 0);
		// The title is the mall prefix, the seller role, a dash, and the display name chosen
		// above.
		intent.putExtra("title", "商城" + sellerBean.sellerRole + "-" + name);
		activity.startActivity(intent);

	}

	final MallSellerActivity activity;

	MallSellerItemClickListener(MallSellerActivity mallSellerActivity) {
		activity = mallSellerActivity;
	}
}
