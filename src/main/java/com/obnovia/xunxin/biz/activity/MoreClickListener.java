/*
 * Shows the fragment's title popup menu at the clicked view, first refreshing its offsets from the
 * current title height and screen density.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class MoreClickListener implements View.OnClickListener {
	final OrderFragment fragment;
	

	MoreClickListener(OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.updatePopupOffset();
		fragment.popupWindow.setAnimationStyle(R.style.popupanimation);
		fragment.popupWindow.showAt(v);
		fragment.popupWindow.update();

	}

}
