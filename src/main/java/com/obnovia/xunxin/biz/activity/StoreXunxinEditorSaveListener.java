/*
 * Save button handler for the store editor. It shows the loading view and copies the form into
 * storeBean. It then either uploads a newly picked image first or saves the store info straight
 * away through StoreCenterService.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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
		activity.waitingLayout.setVisibility(View.VISIBLE);
		DeviceInfo.hideSoftInput(activity);
		// An empty minimum order price is saved as 0.00, otherwise the trimmed text is parsed.
		if(TextUtils.isEmpty(activity.sendMoneyEdit.getText().toString().trim())){
			activity.storeBean.sendMoney=0.00;
		}else{
			try {
				// Input such as 12.5 becomes 12.5. Text like 12a throws, which hides the loading
				// view, shows a toast and returns before any other field is copied or sent.
				activity.storeBean.sendMoney=Double.valueOf(activity.sendMoneyEdit.getText().toString().trim());
			} catch (NumberFormatException e) {
				activity.waitingLayout.setVisibility(View.GONE);
				Toast.makeText(activity, "起送价格格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The three text fields are copied as typed, empty text included.
		activity.storeBean.workingTime=activity.timeEdit.getText().toString();
		activity.storeBean.sendTime=activity.sotimeEdit.getText().toString();
		activity.storeBean.description=activity.workEdit.getText().toString();
		
		// a newly picked image is uploaded first, the store info is saved in the upload callback
		if (!TextUtils.isEmpty(activity.picPath)) {
			// StoreImageUploadCallback then sets imageUrl and starts the save with what 0, while
			// the direct path below uses what 100.
			FileDownloader.getInstance().upload(activity.picPath,
					new StoreImageUploadCallback(this));
		} else {
			activity.storeCenterService = new StoreCenterService(activity, activity.handler, 100);
			activity.storeCenterService.setCallback(activity.storeBean);
		}
	}
}
