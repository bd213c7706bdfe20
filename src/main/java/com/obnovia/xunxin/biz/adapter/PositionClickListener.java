/*
 * Passes the Integer tag of the tapped view to the adapter's showSellerDialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	PositionClickListener(ChatMessageAdapter a) {
		holder = a;
	}

	@Override
	public void onClick(View v) {
		int from = (Integer) v.getTag();
		holder.showSellerDialog(from);
	}
}
