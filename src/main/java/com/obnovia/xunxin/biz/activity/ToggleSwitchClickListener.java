/*
 * Flips the activity's storeState between 0 and 1 and swaps the store toggle's background to
 * match.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class ToggleSwitchClickListener implements View.OnClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	ToggleSwitchClickListener(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Any non-zero state counts as on and goes back to 0 on the next click.
		if (activity.storeState == 0) {
			activity.storeState = 1;
			activity.storeToggle.setBackgroundResource(R.drawable.xunxin_open);
		}else {
			activity.storeState = 0;
			activity.storeToggle.setBackgroundResource(R.drawable.xunxin_close);
		}
	}

}
