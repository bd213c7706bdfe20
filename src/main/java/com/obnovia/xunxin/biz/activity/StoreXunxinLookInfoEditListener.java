/*
 * Opens the store editor with the current storeBean under key data, then finishes this view
 * screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class StoreXunxinLookInfoEditListener implements View.OnClickListener {

	final StoreXunxinLookInfoActivity activity;

	StoreXunxinLookInfoEditListener(StoreXunxinLookInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 进入资料编辑界面
		Intent intent = new Intent();
		intent.setClass(activity, StoreXunxinEditorInfoActivity.class);
		// The editor reads storeBean from this extra, so the object must be set before the tap.
		intent.putExtra("data", activity.storeBean);
		activity.startActivity(intent);
		activity.finish();
	}
}
