/*
 * Button that lets the crop frame of CropperActivity's crop view be resized with a free aspect
 * ratio.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class FreeAspectClickListener implements View.OnClickListener {
	
	final CropperActivity activity;

	FreeAspectClickListener(CropperActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.cropImageView.setFixedAspectRatio(false);
	}

}
