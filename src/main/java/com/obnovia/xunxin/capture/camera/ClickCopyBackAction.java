/*
 * Title-bar back button handler that closes the copy screen without copying anything.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

class ClickCopyBackAction  implements View.OnClickListener  {
	final ClickCopyActivity activity;

	ClickCopyBackAction(ClickCopyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
