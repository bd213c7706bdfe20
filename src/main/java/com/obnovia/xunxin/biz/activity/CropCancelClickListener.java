/*
 * Cancel button for CropperActivity: deletes both the source and the output image files, then
 * finishes without setting a result.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.util.FileUtils;

class CropCancelClickListener implements View.OnClickListener {
	
	final CropperActivity activity;

	CropCancelClickListener(CropperActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FileUtils.deleteFile(activity.sourceFile);
		FileUtils.deleteFile(activity.outputFile);
		activity.finish();

	}

}
