/*
 * Close-button click handler that finishes MorePackageActivity, leaving the installed-apps screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 关闭按钮监听器
 */
class PackageCloseListener implements View.OnClickListener {

	final MorePackageActivity owner;
	
	PackageCloseListener(MorePackageActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
