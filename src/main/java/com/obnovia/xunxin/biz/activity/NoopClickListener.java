/*
 * Click listener holding an AdAddAndEditActivity reference, whose onClick has an empty body, so a
 * click has no effect.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	
	final AdAddAndEditActivity activity;

	NoopClickListener(AdAddAndEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
