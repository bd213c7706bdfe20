/*
 * Opens StoreFacePayRecordActivity from the chat adapter's context on tap, passing no extras and
 * ignoring the view and its tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.StoreFacePayRecordActivity;

class StoreFacePayRecordClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	StoreFacePayRecordClickListener(ChatMessageAdapter a) {
		holder = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.context, StoreFacePayRecordActivity.class);
		holder.context.startActivity(intent);
	}
}
