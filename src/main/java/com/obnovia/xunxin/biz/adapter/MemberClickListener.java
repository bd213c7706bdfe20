/*
 * Handles a tap on a chat sender. In seller-avatar mode it shows a seller dialog, but only when no
 * seller with the tapped name and mall value 1 exists; otherwise it opens MemberDetailActivity. In
 * both cases the person shown is looked up from JidUtil.getName of the message's to-JID. The name
 * in the view's tag is used only for the existence check.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.util.JidUtil;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.xunxin.biz.activity.MemberDetailActivity;

class MemberClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;
	private final MessageBean message;

	MemberClickListener(ChatMessageAdapter a, MessageBean msg) {
		holder = a;
		message = msg;
	}

	@Override
	public void onClick(View view) {
		String from = (String) view.getTag();
		if (holder.useSellerAvatar) {
			if (!SellerDao.getInstance().existsByNameAndMall(from, 1)) {
				String jid = JidUtil.getName(message.getToJid());
				SellerBean seller = SellerDao.getInstance().findByName(jid);
				holder.showSellerDialog(seller.memberId);
			}
		} else {
			Intent intent = new Intent(holder.context, MemberDetailActivity.class);
			String jid = JidUtil.getName(message.getToJid());
			int otherId = MemberDao.getInstance().getMemberIdByName(jid);
			intent.putExtra("member_id", otherId);
			holder.context.startActivity(intent);
		}
	}
}
