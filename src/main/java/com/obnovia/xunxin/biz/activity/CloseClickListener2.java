package com.obnovia.xunxin.biz.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	
	final EditImageTextActivity activity;

	CloseClickListener2(EditImageTextActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// Closes without setting a result, so the caller receives RESULT_CANCELED.
		activity.finish();

	}

}
