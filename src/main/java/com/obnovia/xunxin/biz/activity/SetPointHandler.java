package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.store.StorePrefs;

import java.lang.ref.WeakReference;

/**
 * Handles result messages for the ad-point screen through a weak reference, so a queued message
 * does not keep a closed screen alive and is dropped if the screen is gone. Code 1 carries a save
 * result: loading is hidden, and success sets selectFlag (which AdPointFinishListener reads) while
 * failure shows the message. Code 2 fills myIndustry and zhuanquPlace and then calls showLoading.
 */
class SetPointHandler extends Handler {
	WeakReference activityRef;

	SetPointHandler(AdPointSetActivity activity) {
		activityRef = new WeakReference<AdPointSetActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		AdPointSetActivity activity = (AdPointSetActivity) activityRef.get();
		if (activity == null) return;
		switch (msg.what) {
		case 1:
			HttpResult result = (HttpResult) msg.getData()
					.getSerializable("result");
			if (result.isSuccess()) {
				// selectFlag stays true for the rest of the screen's life once any save succeeds.
				activity.selectFlag = true;
				activity.loadingLayout.setVisibility(View.GONE);
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity.context, "设置失败，" + result.message,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			// For example, child type id 15 gives "|15|".
			activity.adPointBean.myIndustry = "|"
					+ StorePrefs.getInstance().getStoreChildtypeId() + "|";
			if (TextUtils.isEmpty(activity.adPointBean.industry)) {
				Toast.makeText(activity, "请至少选择一个可投放行业",
						Toast.LENGTH_SHORT).show();
			}

			// The area key from zhuanquAdapter replaces zhuanquPlace before showLoading runs.
			activity.adPointBean.zhuanquPlace = activity.zhuanquAdapter
					.getAreaKey();
			activity.showLoading();
			break;
		}
	}
}
