package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.xxbiz.service.StoreCenterService;

class StoreXunxinEditorSaveListener implements View.OnClickListener {

	final StoreXunxinEditorInfoActivity activity;

	StoreXunxinEditorSaveListener(StoreXunxinEditorInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressView.setVisibility(View.VISIBLE);
		DeviceInfo.hideSoftInput(activity);
		// An empty average price is saved as 0.00, otherwise the trimmed text is parsed.
		if(TextUtils.isEmpty(activity.avgPriceEdit.getText().toString().trim())){
			activity.storeInfo.avgPrice=0.00;
		}else{
			activity.storeInfo.avgPrice=Double.valueOf(activity.avgPriceEdit.getText().toString().trim());
		}
		activity.storeInfo.openTime=activity.openTimeText.getText().toString();
		activity.storeInfo.closeTime=activity.closeTimeText.getText().toString();
		activity.storeInfo.description=activity.descriptionEdit.getText().toString();
		
		// a newly picked image is uploaded first, the store info is saved in the upload callback
		if (!TextUtils.isEmpty(activity.imagePath)) {
			FileDownloader.getInstance().upload(activity.imagePath,
					new StoreImageUploadCallback(this));
		} else {
			// No new image, so the save goes out at once with a what of 100. The upload path uses
			// 0, and the handler treats both alike.
			activity.storeService = new StoreCenterService(activity, activity.handler, 100);
			activity.storeService.setCallback(activity.storeInfo);
		}
	}
}
