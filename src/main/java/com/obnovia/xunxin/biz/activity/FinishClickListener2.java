package com.obnovia.xunxin.biz.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	FinishClickListener2(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Leaves the screen without saving, so unsaved edits on the form are dropped.
		activity.finish();
	}

}
