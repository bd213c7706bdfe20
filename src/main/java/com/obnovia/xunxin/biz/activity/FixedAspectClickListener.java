/*
 * Button that locks the crop frame of CropperActivity's crop view to a fixed aspect ratio.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class FixedAspectClickListener implements View.OnClickListener {
	
	final CropperActivity activity;

	FixedAspectClickListener(CropperActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.cropImageView.setFixedAspectRatio(true);
	}

}
