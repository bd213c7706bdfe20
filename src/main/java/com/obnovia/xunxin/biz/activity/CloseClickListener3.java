package com.obnovia.xunxin.biz.activity;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	CloseClickListener3(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Closes the screen without saving anything entered.
		activity.finish();
	}

}
