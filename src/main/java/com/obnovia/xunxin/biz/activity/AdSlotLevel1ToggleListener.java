/*
 * Toggles banner ad slot 1. A store whose advertise count is below 1 gets an upgrade dialog
 * instead. Otherwise, if checkSelection passes, slot key "|0|" is added to or removed from
 * hengfuPlace, the switch image changes, and showLoading runs.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

class AdSlotLevel1ToggleListener implements View.OnClickListener {

	final AdPointSetActivity activity;

	AdSlotLevel1ToggleListener(AdPointSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (1 > StorePrefs.getInstance().getAdvertiseCount()) {
			AppUtils.showUpgradeDialog(activity.context,
					"  您当前的VIP等级无法开启广告位，是否去升级VIP等级？",
					StorePrefs.getInstance().loadStoreStats().advertiseGrade);
		} else if (activity.checkSelection()) {
			activity.classPanelOpen = true;
			// The check puts bars on both sides so that only slot 0 matches, but addPlace appends
			// just "0|". A later check therefore finds the slot only if hengfuPlace already ended
			// in "|".
			if (activity.adPointBean.hengfuPlace.contains("|0|")) {
				activity.pointSwitch1.setBackgroundResource(R.drawable.xunxin_close);
				activity.adPointBean.removePlace("|0|");
			} else {
				activity.pointSwitch1.setBackgroundResource(R.drawable.xunxin_open);
				activity.adPointBean.addPlace("0|");
			}
			activity.showLoading();
		}
	}

}
