/*
 * Opens SearchDeviceActivity from the order fragment on each click.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class OrderSearchClickListener implements View.OnClickListener {
	final OrderFragment fragment;

	OrderSearchClickListener(OrderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// The host activity serves as the context, and it exists only while the fragment is
		// attached.
		intent.setClass(fragment.getActivity(), SearchDeviceActivity.class);
		fragment.startActivity(intent);
	}
}
