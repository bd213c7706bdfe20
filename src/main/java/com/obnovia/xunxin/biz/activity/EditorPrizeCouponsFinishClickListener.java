/*
 * Finishes the held EditorPrizeCouponsActivity as soon as the attached view is clicked, with
 * nothing else done first.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class EditorPrizeCouponsFinishClickListener implements View.OnClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	EditorPrizeCouponsFinishClickListener(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
