/*
 * Flips the activity's xunxinState between 0 and 1 and swaps the toggle's background to the open
 * or closed drawable to match.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class ToggleSecondSwitchClickListener implements View.OnClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	ToggleSecondSwitchClickListener(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Any value other than 0 is treated as on, so the next click sets it to 0.
		if (activity.xunxinState == 0) {
			activity.xunxinState = 1;
			activity.xunxinToggle.setBackgroundResource(R.drawable.xunxin_open);
		}else {
			activity.xunxinState = 0;
			activity.xunxinToggle.setBackgroundResource(R.drawable.xunxin_close);
		}
	}

}
