/*
 * Confirm button for CropperActivity: takes the cropped bitmap, saves it to outputFile and returns
 * that path under "output" with RESULT_OK.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class CropConfirmClickListener implements View.OnClickListener {
	
	final CropperActivity activity;

	CropConfirmClickListener(CropperActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		
		activity.croppedBitmap = activity.cropImageView.getCroppedImage();
		// On a null crop only a toast is shown, yet finish still runs below, so no result is set
		// and the caller sees Android's default RESULT_CANCELED.
		if (activity.croppedBitmap == null) {
			Toast.makeText(activity.getApplicationContext(), "截图失败，请重新操作！",
					Toast.LENGTH_SHORT).show();
		} else {
			activity.saveBitmap(activity.croppedBitmap, activity.outputFile); // 最终处理好的图片存放位置，下个activity获取的路径同该值
			Intent result = new Intent();
			result.putExtra("output", activity.outputFile);
			activity.setResult(Activity.RESULT_OK, result);
		}
		activity.finish();
	}

}
