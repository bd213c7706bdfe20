/*
 * Click listener that closes the EditorPrizeCouponsActivity it was given at construction.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class EditorPrizeCouponsCloseClickListener implements View.OnClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	EditorPrizeCouponsCloseClickListener(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Closes the screen without saving anything entered.
		activity.finish();
	}

}
