/*
 * Rotate button for CropperActivity: each tap turns the crop image by 90 degrees. If rotation
 * throws, a toast says the picture cannot be rotated.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

class RotateClickListener implements View.OnClickListener {
	
	final CropperActivity activity;

	RotateClickListener(CropperActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			activity.cropImageView.rotateImage(90);
		} catch (Exception e) {
			Toast.makeText(activity, "该图片无法旋转", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

}
