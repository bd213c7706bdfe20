/*
 * Toggles the show-nearby switch of the ad-point screen. When state is "2", a toast shows the
 * remarks, or a default text if there are none, and nothing changes. Otherwise showNear flips
 * between "0" and "1" after checkSelection passes, the switch image follows, and showLoading runs.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.xunxin.biz.ysx.R;

class SwitchToggleListener implements View.OnClickListener {

	final AdPointSetActivity activity;

	SwitchToggleListener(AdPointSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adPointBean.state.equalsIgnoreCase("2")) {
			if (TextUtils.isEmpty(activity.adPointBean.remarks)) {
				Toast.makeText(activity.context, "已被冻结，无法开启", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity.context, activity.adPointBean.remarks,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Values of showNear other than "0" or "1" fall through both branches, and the tap
			// does nothing.
			if (activity.adPointBean.showNear.equalsIgnoreCase("0")) {
				if (activity.checkSelection()) {
					activity.adPointBean.showNear = "1";
					activity.nearSwitch.setBackgroundResource(R.drawable.xunxin_open);
					activity.showLoading();
				}
			} else if (activity.adPointBean.showNear.equalsIgnoreCase("1")) {
				if (activity.checkSelection()) {
					activity.adPointBean.showNear = "0";
					activity.nearSwitch.setBackgroundResource(R.drawable.xunxin_close);
					activity.showLoading();
				}
			}
		}
	}

}
