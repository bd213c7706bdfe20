/*
 * Handles the share button on the web page screen. One branch sends the title and URL as plain
 * text through the system chooser; the other opens the share popup menu anchored at the clicked
 * view.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * 分享按钮
 *
 */
class WebViewShareClickListener implements android.view.View.OnClickListener {
	
	final WebViewActivity owner;
	
	WebViewShareClickListener(WebViewActivity activity) {
		super();
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		if ("YOUR_WECHAT_APP_ID".equalsIgnoreCase("")) {
			owner.loadingLayout.setVisibility(View.VISIBLE);
			final String result = owner.pageTitle + "," + owner.webUrl;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, result);
			owner.startActivity(Intent.createChooser(intent, "选择分享"));
			owner.loadingLayout.setVisibility(View.GONE);
		} else {
			// The popup is positioned and given its animation style before showAt; update then
			// applies the changes to the shown window.
			owner.positionSharePopup();
			owner.sharePopup.setAnimationStyle(R.style.popupanimation);
			owner.sharePopup.showAt(v);
			owner.sharePopup.update();
		}
	}
}
