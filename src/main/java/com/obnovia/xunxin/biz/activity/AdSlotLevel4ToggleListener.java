/*
 * Toggles banner ad slot 4, which needs an advertise count of at least 4. With a count of 3, for
 * example, a tap shows the upgrade dialog quoting 3. Otherwise, after checkSelection, key "|3|" is
 * added to or removed from hengfuPlace and the screen shows loading.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.ysx.R;

class AdSlotLevel4ToggleListener implements View.OnClickListener {

	final AdPointSetActivity activity;

	AdSlotLevel4ToggleListener(AdPointSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (4 > StorePrefs.getInstance().getAdvertiseCount()) {
			AppUtils.showUpgradeDialog(
					activity.context,
					"  您当前的VIP等级只能开启前"
							+ StorePrefs.getInstance().getAdvertiseCount()
							+ "个广告位，是否去升级VIP等级？",
					StorePrefs.getInstance().loadStoreStats().advertiseGrade);
		} else if (activity.checkSelection()) {
			activity.classPanelOpen = true;
			// The slot is seen as open only when "|3|" appears with both bars; "3|" is appended on
			// the assumption that hengfuPlace already ends with a bar.
			if (activity.adPointBean.hengfuPlace.contains("|3|")) {
				activity.pointSwitch4.setBackgroundResource(R.drawable.xunxin_close);
				activity.adPointBean.removePlace("|3|");
			} else {
				activity.pointSwitch4.setBackgroundResource(R.drawable.xunxin_open);
				activity.adPointBean.addPlace("3|");
			}
			activity.showLoading();
		}
	}

}
