/*
 * A long press on a photo page toggles the viewer's title bar. Returning false leaves the press
 * unconsumed, so a click handler can still act on it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ToggleLongClickListener implements View.OnLongClickListener {
	
	final ViewPhotosPagerAdapter owner;

	ToggleLongClickListener(ViewPhotosPagerAdapter pagerAdapter) {
		this.owner = pagerAdapter;
	}

	@Override
	public boolean onLongClick(View view) {
		if (owner.activity.titleBar.isTitleVisible()) {
			owner.activity.titleBar.hideTitle();
		} else {
			owner.activity.titleBar.showTitle();
		}
		return false;
	}
}
