/*
 * Opens the chat detail screen for a tapped row of the fragment's message list. It passes that
 * row's jid and display name as the "jid" and "title" extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.MessageRecord;

class ChatItemClickListener implements AdapterView.OnItemClickListener {

	final MessageFragment mFragment;

	ChatItemClickListener(MessageFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The adapter must hold MessageRecord items, or this cast fails.
		MessageRecord msgRecord = (MessageRecord) mFragment.mAdapter.getItem(position);
				
		Intent intent = new Intent(mFragment.mContext, ChatDetailActivity.class);
		intent.putExtra("jid", msgRecord.getJid());
		intent.putExtra("title", msgRecord.getDisplayName());
		mFragment.startActivity(intent);

	}

}
