package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * A tap on the coupon list panel outside the rows closes it without changing the choice.
 */
class CouponsLayoutClickListener implements View.OnClickListener {

	final StoreInformationEditorActivity activity;

	CouponsLayoutClickListener(StoreInformationEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.couponsLayout.setVisibility(View.GONE);
	}
}
