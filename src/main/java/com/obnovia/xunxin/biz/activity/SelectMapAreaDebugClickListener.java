/*
 * Click handler that shows a short toast with a fixed text on the activity, whatever view was
 * clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

class SelectMapAreaDebugClickListener implements View.OnClickListener {
	final SelectMapAreaActivity activity;

	SelectMapAreaDebugClickListener(SelectMapAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity, "www", Toast.LENGTH_SHORT).show();
	}
}
