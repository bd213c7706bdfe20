/*
 * Click handler that flips the order switch stored in StorePrefs between 0 and 1 and swaps
 * switchImage's background to match the new value.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.ysx.R;

class SearchDeviceToggleListener implements View.OnClickListener {
	final SearchDeviceActivity activity;

	SearchDeviceToggleListener(SearchDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any stored value other than 0 takes the else branch, so it is reset to 0 rather than set
		// to 1.
		if (StorePrefs.getInstance().getOrderSwitch() == 0) {
			StorePrefs.getInstance().saveOrderSwitch(1);
			activity.switchImage.setBackgroundResource(R.drawable.xunxin_open);
		} else {
			StorePrefs.getInstance().saveOrderSwitch(0);
			activity.switchImage.setBackgroundResource(R.drawable.xunxin_close);
		}
	}
}
