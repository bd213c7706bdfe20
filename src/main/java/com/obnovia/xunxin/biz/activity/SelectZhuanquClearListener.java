/*
 * Click handler that returns RESULT_OK with word and murl both set to empty strings and no type
 * extra, then finishes.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectZhuanquClearListener implements View.OnClickListener {
	final SelectZhuanquActivity activity;

	SelectZhuanquClearListener(SelectZhuanquActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("word", "");
		intent.putExtra("murl", "");
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
