/*
 * Click handler that repositions the activity's popup window, sets its animation style, shows it
 * anchored at the clicked view and then calls update.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class CreditsPopupClickListener implements View.OnClickListener {
	final MemberCreditsDetailActivity activity;

	CreditsPopupClickListener(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.adjustPopupPosition();
		this.activity.popupWindow.setAnimationStyle(R.style.popupanimation);
		this.activity.popupWindow.showAt(v);
		this.activity.popupWindow.update();
	}
}
