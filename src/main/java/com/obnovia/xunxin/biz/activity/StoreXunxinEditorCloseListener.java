/*
 * Click handler that closes the store editor by finishing it, without saving the edited fields.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreXunxinEditorCloseListener implements View.OnClickListener {

	final StoreXunxinEditorInfoActivity activity;

	StoreXunxinEditorCloseListener(StoreXunxinEditorInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
