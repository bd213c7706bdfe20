/*
 * Opens StoreCouponsManageActivity from the chat adapter's context on tap, passing no extras and
 * ignoring the view and its tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.StoreCouponsManageActivity;

class StoreCouponsClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	StoreCouponsClickListener(ChatMessageAdapter a) {
		holder = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.context, StoreCouponsManageActivity.class);
		holder.context.startActivity(intent);
	}
}
