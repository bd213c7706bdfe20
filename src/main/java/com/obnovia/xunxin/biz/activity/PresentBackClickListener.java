/*
 * Back button for AddPresentActivity: if the form has content it asks first through
 * showDiscardDialog, otherwise it finishes at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class PresentBackClickListener implements OnClickListener {
	final AddPresentActivity activity;

	PresentBackClickListener(AddPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.hasContent()) {
			activity.showDiscardDialog();
		} else {
			activity.finish();
		}	
	}	
}
