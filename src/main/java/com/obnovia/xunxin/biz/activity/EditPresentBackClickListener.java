/*
 * Back handling for EditPresentActivity: it asks hasChanges and then either shows the exit dialog
 * or finishes at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class EditPresentBackClickListener implements View.OnClickListener {
	
	final EditPresentActivity activity;

	EditPresentBackClickListener(EditPresentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Unsaved edits go to showExitDialog, so this listener only closes the screen when nothing
		// has changed.
		if (activity.hasChanges()) {
			activity.showExitDialog();
		} else {
			activity.finish();
		}
	}

}
