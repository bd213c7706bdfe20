/*
 * A tap on a photo toggles the viewing activity's title bar, hiding it when visible and showing it
 * otherwise; the activity is reached through the pager adapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.images.OnPhotoTapListener;

class ToggleTapListener implements OnPhotoTapListener {
	final ViewPhotosPagerAdapter owner;

	ToggleTapListener(ViewPhotosPagerAdapter pagerAdapter) {
		this.owner = pagerAdapter;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		if (owner.activity.titleBar.isTitleVisible()) {
			owner.activity.titleBar.hideTitle();
		} else {
			owner.activity.titleBar.showTitle();
		}
	}
}
