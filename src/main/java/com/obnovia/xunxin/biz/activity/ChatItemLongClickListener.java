/*
 * Shows an action dialog for a long-pressed message row, with the row's name plus read, pin and
 * delete entries, each wired to a NoticeItemClickListener for that record. The read and pin labels
 * depend on two per-user preference stores, both keyed by the row's converted jid. The values read
 * and the shown dialog are left in the fragment's mReadState, mTopState and mDialog fields.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.MessageRecord;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.ysx.R;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MessageFragment mFragment;

	ChatItemLongClickListener(MessageFragment fragment) {
		mFragment = fragment;
	}

	@SuppressLint({ "InlinedApi", "WorldWriteableFiles" })
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		final MessageRecord record = (MessageRecord) mFragment.mAdapter
				.getItem(position);

		View dialogView = LayoutInflater.from(mFragment.mContext).inflate(
				R.layout.selec_row, null);

		// 名字
		TextView tvName = (TextView) dialogView.findViewById(R.id.tv_name);
		tvName.setText(record.getDisplayName());
		TextView tvTel = (TextView) dialogView.findViewById(R.id.tv_tel);
		tvTel.setOnClickListener(new NoticeItemClickListener(mFragment, record));
		// 点击事件
		tvTel.setOnClickListener(new NoticeItemClickListener(mFragment, record));
		// 标记已读未读
		TextView tvMark = (TextView) dialogView.findViewById(R.id.tv_mark);
		String dbName = DeviceInfo.jidToKey(record.getJid());

		SharedPreferences pref = mFragment.mContext
				.getSharedPreferences("NoticeBiz" + AccountSettings.getInstance().getUserId(),
								Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

		// A missing key reads as 0 and gives the unread-marking label; any positive value, such as
		// 1, gives the read-marking label.
		mFragment.mReadState = pref.getInt(dbName, 0);
		if (mFragment.mReadState > 0) {
			tvMark.setText("标记已读");
		} else {
			tvMark.setText("标记未读");
		}
		// 点击事件
		tvMark.setOnClickListener(new NoticeItemClickListener(mFragment, record));
		// 置顶聊天
		TextView tvTop = (TextView) dialogView.findViewById(R.id.tv_top);
		// Same key, but looked up in the fragment's pin store opened in onCreate; a value above 0
		// selects the unpin label.
		mFragment.mTopState = mFragment.mTopPrefs.getInt(dbName, 0);
		if (mFragment.mTopState > 0) {
			// 取消置顶聊天
			tvTop.setText("取消置顶聊天");
		} else {
			// 置顶聊天
			tvTop.setText("置顶聊天");
		}
		// 点击事件
		tvTop.setOnClickListener(new NoticeItemClickListener(mFragment, record));
		// 删除会话
		TextView tvDel = (TextView) dialogView.findViewById(R.id.tv_del);
		// 点击事件
		tvDel.setOnClickListener(new NoticeItemClickListener(mFragment, record));

		ContextThemeWrapper ctw = new ContextThemeWrapper(mFragment.mContext,
				R.style.AppBaseTheme);

		mFragment.mDialog = new AlertDialog.Builder(ctw).setView(dialogView)
				.show();
		// Returning true consumes the long press, so the plain tap handler does not also open the
		// chat.
		return true;
	}

}
