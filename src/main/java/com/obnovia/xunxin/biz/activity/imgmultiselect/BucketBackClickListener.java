/*
 * Back-button listener that finishes the bucket list; the shown code sets no result on this path.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.view.View;

class BucketBackClickListener implements View.OnClickListener {
	final MultiBucketChooserActivity activity;

	BucketBackClickListener(MultiBucketChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
