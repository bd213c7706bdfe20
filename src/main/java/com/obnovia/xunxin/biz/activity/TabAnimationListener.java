package com.obnovia.xunxin.biz.activity;

import android.view.animation.Animation;

/**
 * Listener of the tab indicator's slide; the slide's fill-after already holds the indicator
 * under the selected tab, so nothing is left to do at its start, repeat or end.
 */
class TabAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	TabAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
