/*
 * Click handler that closes the owning SearchMapActivity with finish and sets no result of its
 * own.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SearchMapFinishListener implements View.OnClickListener {
	final SearchMapActivity activity;

	SearchMapFinishListener(SearchMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
