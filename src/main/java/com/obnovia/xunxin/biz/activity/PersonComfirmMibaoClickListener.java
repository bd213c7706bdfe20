/*
 * Click listener for a PersonComfirmMibaoActivity; any click on its bound view finishes that
 * activity and closes the screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class PersonComfirmMibaoClickListener implements View.OnClickListener {
	private final PersonComfirmMibaoActivity activity;
	PersonComfirmMibaoClickListener(PersonComfirmMibaoActivity act) { this.activity = act; }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
