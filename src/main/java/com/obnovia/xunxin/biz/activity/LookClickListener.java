/*
 * Opens WebViewActivity titled 特权说明. Its URL is the recharge_url resource filled with the server
 * base address, followed by the user id as f, cl=30 and the store id as se.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 查看特权: the package page of the web site, the one the recharge screen shows, in WebViewActivity.
 */
class LookClickListener implements View.OnClickListener {

	final MyVIPActivity owner;

	LookClickListener(MyVIPActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, WebViewActivity.class);
		intent.putExtra("title", "特权说明");

		// recharge_url is used as a format pattern with one argument, the base address. A pattern
		// that needs more arguments makes String.format throw.
		String url = String.format(owner.getResources().getString(R.string.recharge_url), ServerConfig.getBaseUrl());
		url += "/?f=" + AccountSettings.getInstance().getUserId() + "&cl=" + "30" + "&se="
				+ StorePrefs.getInstance().getStoreId();

		intent.putExtra("weburl", url);
		owner.startActivity(intent);
	}
}
