/*
 * Validates the gift form of AddPresentActivity, fills giftData and submits it. Name, count and
 * points must be non-empty, the day limit in explainEdit must be non-empty and not "0", and count
 * and points must parse as integers. With a picture chosen, the image is uploaded first and
 * PresentUploadCallback submits once the upload is done. Without one, giftData goes straight to
 * CouponSyncHelper with the activity's handler and code 1.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.xxbiz.service.CouponSyncHelper;

class PresentSubmitClickListener implements OnClickListener {
	final AddPresentActivity activity;

	PresentSubmitClickListener(AddPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String name = activity.nameEdit.getText().toString().trim();
		String number = activity.numberEdit.getText().toString().trim();
		String value = activity.valueEdit.getText().toString().trim();

		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || TextUtils.isEmpty(value)) {
			Toast.makeText(activity.context, "礼品名，数量和积分不能为空！", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(activity.explainEdit.getText().toString().trim())
				|| activity.explainEdit.getText().toString().trim().equals("0")) {
			Toast.makeText(activity, "限制天数不能为0", Toast.LENGTH_SHORT).show();
		} else {
			// An empty lowest-grade box is stored as grade 0.
			if(TextUtils.isEmpty(activity.lowestGradeEdit.getText().toString().trim())){
				activity.giftData.lowestGrade = 0;
			}else{
				activity.giftData.lowestGrade = Integer.parseInt(activity.lowestGradeEdit.getText().toString().trim());
			}
			try{
				activity.giftData.num = Integer.valueOf(activity.numberEdit.getText().toString().trim());
				activity.giftData.score = Integer.valueOf(activity.valueEdit.getText().toString().trim());
			}catch(Exception e){
				Toast.makeText(activity.context, "数量和积分值必须为整数！", Toast.LENGTH_LONG).show();
				return;
			}
			activity.giftData.name = name;
			activity.giftData.day = Integer.parseInt(activity.explainEdit.getText().toString().trim());
			activity.loadingLayout.setVisibility(View.VISIBLE);
			// The loading layout is already visible on both paths. If the upload fails,
			// PresentUploadCallback.onFailure hides it again.
			if (!TextUtils.isEmpty(activity.imagePath)) {
				FileDownloader.getInstance().upload(activity.imagePath, new PresentUploadCallback(this));
			} else {
				new CouponSyncHelper(activity.context, activity.handler, 1).removeRecord(activity.giftData);
			}
		}
	}
}
