/*
 * Shows StoreFragment's popup menu anchored at the tapped view. The offsets are recomputed from
 * the current density and title height, and the animation style is set, both before the popup is
 * shown.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class StorePopupClickListener implements android.view.View.OnClickListener {

	public void onClick(View view) {
		fragment.updatePopupPosition();
		fragment.popupWindow.setAnimationStyle(R.style.popupanimation);
		fragment.popupWindow.showAt(view);
		fragment.popupWindow.update();
	}

	final StoreFragment fragment;

	StorePopupClickListener(StoreFragment storeFragment) {
		fragment = storeFragment;
	}
}
