/*
 * Starts the store examination scan: it clears the scanning flag, spins scanImage, switches the
 * screen to its scanning state and launches ScoreUpdateTask with a starting value of 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class StoreExaminationRotateListener implements View.OnClickListener {

	final StoreExaminationActivity activity;

	StoreExaminationRotateListener(StoreExaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scanning = false;
		// The image rotates from 0 to 350 degrees about its centre every 2000 ms at constant
		// speed; a repeat count of -1 repeats it until the animation is cleared.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 350,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateAnimation.setDuration(2000);
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		rotateAnimation.setRepeatCount(-1);
		activity.scanImage.startAnimation(rotateAnimation);
		activity.showScanningState();
		// 开始评分
		new ScoreUpdateTask(activity).execute(new Integer[] { 0 });
	}

}
