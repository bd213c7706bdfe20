/*
 * Acts on a choice in the web page share menu. Positions 0 and 1 share the page through
 * WXShareHelper with a scene value of 0 or 1; any other position opens the system text-share
 * chooser.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.ysx.wxapi.WXShareHelper;

class ShareDialogListener implements PopupItemListener {
	
	final WebViewActivity owner;
	
	ShareDialogListener(WebViewActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onItemClick(PopupMenuItem item, int position) {
		// The loading view is shown first. The WeChat paths pass it to WXShareHelper, while the
		// chooser path hides it itself.
		owner.loadingLayout.setVisibility(View.VISIBLE);
		// The shared text is the page title and the URL joined by a comma, in the form
		// "title,url".
		final String result = owner.pageTitle + "," + owner.webUrl;
		if (position == 0) {
			WXShareHelper.shareWebpage(owner.context, owner.webUrl, owner.loadingLayout,
					owner.pageTitle, result, owner.shopImage, 0);
		} else if (position == 1) {
			WXShareHelper.shareWebpage(owner.context, owner.webUrl, owner.loadingLayout,
					owner.pageTitle, result, owner.shopImage, 1);
		} else {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, result);
			owner.startActivity(Intent.createChooser(intent, "选择分享"));
			owner.loadingLayout.setVisibility(View.GONE);
		}
	}
}
