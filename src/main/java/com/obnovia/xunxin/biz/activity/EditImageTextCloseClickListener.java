/*
 * Closes the held EditImageTextActivity on click by calling its finish directly, with no check or
 * prompt first.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class EditImageTextCloseClickListener implements View.OnClickListener {
	
	final EditImageTextActivity activity;

	EditImageTextCloseClickListener(EditImageTextActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();

	}

}
