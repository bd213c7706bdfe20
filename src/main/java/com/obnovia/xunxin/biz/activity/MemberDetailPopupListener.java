/*
 * Click listener that opens the member detail popup menu at the clicked view, after the activity
 * adjusts the popup offset and the animation style is set.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class MemberDetailPopupListener implements View.OnClickListener {
	
	final MemberDetailActivity activity;

	MemberDetailPopupListener(MemberDetailActivity mda) {
		this.activity = mda;		
	}

	@Override
	public void onClick(View view) {
		this.activity.adjustPopupOffset();
		this.activity.popupMenu.setAnimationStyle(R.style.popupanimation);
		this.activity.popupMenu.showAt(view);
		this.activity.popupMenu.update();
	}
}
