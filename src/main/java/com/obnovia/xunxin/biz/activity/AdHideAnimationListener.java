/*
 * Listens to the goods panel's hide animation. It hides the panel's background view as soon as the
 * animation starts, but hides the panel itself only at the end, so the panel stays on screen while
 * it animates out.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class AdHideAnimationListener  implements Animation.AnimationListener {
	
	final AdAddAndEditActivity activity;
	
	AdHideAnimationListener(AdAddAndEditActivity activity) {
		this.activity = activity;
	}
	public void onAnimationEnd(Animation animation) {
		activity.goodsLayout.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		activity.goodsLayoutBg.setVisibility(View.GONE);
	}
}
