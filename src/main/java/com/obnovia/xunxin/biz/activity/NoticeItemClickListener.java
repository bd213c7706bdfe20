package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.MessageRecord;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.dao.IMProvider;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.Collections;
import java.util.List;

/**
 * Handles the per-contact menu actions: dial, pin/unpin, delete and mark read/unread. The dialog
 * is dismissed after any of them.
 */
public class NoticeItemClickListener implements View.OnClickListener {

	private MessageRecord contact;
	final MessageFragment fragment;

	public NoticeItemClickListener(final MessageFragment fragment,
			final MessageRecord contact) {
		this.fragment = fragment;
		this.contact = contact;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onClick(final View view) {
		// Unread marks are kept per user in a "NoticeBiz"+user-id preferences file, keyed by
		// toKey(jid).
		SharedPreferences prefs = this.fragment.mContext.getSharedPreferences(
				"NoticeBiz" + AccountSettings.getInstance().getUserId(),
				android.content.Context.MODE_PRIVATE | android.content.Context.MODE_MULTI_PROCESS);
		String tofjid = DeviceInfo.toKey(this.contact.getJid());
		switch (view.getId()) {
		case R.id.tv_tel:
			if (!TextUtils.isEmpty(this.contact.getSubtitle())) {
				Uri tel = Uri.parse("tel:" + this.contact.getSubtitle());
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(tel);
				fragment.startActivity(intent);
			} else {
				Toast.makeText(this.fragment.mContext, "该联系人无电话号码", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.tv_top:
			// "maxtop" holds the highest pin rank handed out, and pinning takes the next one.
			// Unpinning sets the rank to 0 and lowers maxtop only when this contact held it. With
			// ranks 1 and 2, unpinning 2 leaves maxtop at 1. Unpinning 1 instead leaves it at 2,
			// so the next pin gets 3.
			int maxTopState = this.fragment.mTopPrefs.getInt("maxtop", 0);
			if (this.fragment.mTopState > 0) {
				this.fragment.mTopPrefsEditor.putInt(tofjid, 0);
				if (this.fragment.mTopState == maxTopState)
					this.fragment.mTopPrefsEditor.putInt("maxtop",
							--maxTopState);
			} else {
				this.fragment.mTopPrefsEditor.putInt("maxtop", ++maxTopState);
				this.fragment.mTopPrefsEditor.putInt(tofjid, maxTopState);
			}
			// Committed before sorting because the comparator reads the ranks back from mTopPrefs.
			this.fragment.mTopPrefsEditor.commit();
			List list = this.fragment.mAdapter.getMessages();
			Collections.sort(list, new NoticeComparator(this.fragment));
			this.fragment.mAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_del:
			Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI,
					"message");
			ContentResolver resolver = this.fragment.mContext
					.getContentResolver();
			String jid = this.contact.getJid();
			// Removes every message row for this jid. The rank and unread mark are cleared only if
			// rows were deleted, but the read broadcast is sent in both cases.
			int code = resolver.delete(uri, "jid = ?", new String[] { jid });
			Intent intent;
			if (code > 0) {
				this.fragment.mTopPrefsEditor.putInt(tofjid, 0).commit();
				if (prefs.contains(tofjid))
					prefs.edit().remove(tofjid).commit();
				this.fragment.mAdapter.removeMessage(this.contact);
				this.fragment.mAdapter.notifyDataSetChanged();
				Toast.makeText(this.fragment.mContext, "删除聊天成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.fragment.mContext, "删除聊天失败", Toast.LENGTH_SHORT).show();
			}
			intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.notice.read");
			intent.putExtra("newjid", tofjid);
			fragment.mContext.sendBroadcast(intent);
			break;
		case R.id.tv_mark:
			Intent markIntent = new Intent();
			Editor markEditor = prefs.edit();
			// mReadState > 0 means the contact is shown as unread. That case drops the mark and
			// broadcasts read; otherwise a 1 is stored and arrive is broadcast.
			if (this.fragment.mReadState > 0) {
				markEditor.remove(tofjid);
				markIntent
						.setAction("com.obnovia.xunxin.biz.ysx.intent.action.notice.read");
			} else {
				markEditor.putInt(tofjid, 1);
				markIntent
						.setAction("com.obnovia.xunxin.biz.ysx.intent.action.notice.arrive");
			}
			markEditor.commit();
			fragment.mContext.sendBroadcast(markIntent);
			fragment.mAdapter.notifyDataSetChanged();
			break;
		}
		fragment.mDialog.dismiss();
	}
}
