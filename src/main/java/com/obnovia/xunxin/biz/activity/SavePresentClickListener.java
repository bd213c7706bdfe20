/*
 * Validates the present form and saves it by copying fields into activity.present. If an image was
 * picked, it is sent first through FileDownloader with PresentImageUploadCallback, which syncs
 * after setting imageUrl; otherwise the present is synced directly with code 23.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.xxbiz.service.CouponSyncHelper;

class SavePresentClickListener implements View.OnClickListener {
	
	final EditPresentActivity activity;

	SavePresentClickListener(EditPresentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.present.description = activity.descEdit.getText().toString().trim();
		// Quantity and points must parse as integers. On failure a toast is shown and nothing is
		// sent, though description, and num if it parsed, have already changed on the present.
		try {
			activity.present.num = Integer.valueOf(activity.quantityEdit.getText().toString().trim());
			activity.present.score = Integer.valueOf(activity.pointsEdit.getText().toString().trim());
		} catch (Exception e) {
			Toast.makeText(activity.context, "请用整数正确填写数量或积分！", Toast.LENGTH_LONG).show();
			return;
		}
		
		// An empty or "0" day limit blocks the save with a toast; an empty lowest-grade field
		// becomes 0.
		if (TextUtils.isEmpty(activity.limitDaysEdit.getText().toString().trim()) || activity.limitDaysEdit.getText().toString().trim().equals("0")) {
			Toast.makeText(activity, "限制天数不能为0", Toast.LENGTH_SHORT).show();
		}else {
			activity.present.day = Integer.parseInt(activity.limitDaysEdit.getText().toString().trim());
			if (TextUtils.isEmpty(activity.limitCountEdit.getText().toString().trim())) {
				activity.present.lowestGrade = 0;
			}else {
				activity.present.lowestGrade = Integer.parseInt(activity.limitCountEdit.getText().toString().trim());
			}
			// The loading view is hidden later by PresentResultHandler for code 23, or by the
			// upload callback's failure path.
			activity.loadingView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(activity.pickedImagePath)) {
				FileDownloader.getInstance().download(activity.pickedImagePath, new PresentImageUploadCallback(this));
			}else {
				new CouponSyncHelper(activity.context, activity.handler, 23).syncRecord(activity.present);
			}
		}
	}
}
