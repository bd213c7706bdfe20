/*
 * Click listener for PersonNewMibaoActivity whose only action, on any click, is to finish that
 * activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class PersonNewMibaoClickListener implements View.OnClickListener {
	private final PersonNewMibaoActivity activity;
	PersonNewMibaoClickListener(PersonNewMibaoActivity act) { this.activity = act; }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
