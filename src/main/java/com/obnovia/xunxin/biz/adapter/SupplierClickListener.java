/*
 * Opens SupplierActivity from the chat adapter's context on tap, passing no extras and ignoring
 * the view and its tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.SupplierActivity;

class SupplierClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	SupplierClickListener(ChatMessageAdapter chatAdapterHolderHolder) {
		holder = chatAdapterHolderHolder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(holder.context, SupplierActivity.class);
		holder.context.startActivity(intent);
	}
}
