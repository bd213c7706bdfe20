/*
 * Item click handler for the credits list whose onItemClick body is empty, so tapping an entry
 * does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class CreditsNoOpItemListener implements AdapterView.OnItemClickListener {
	final MemberCreditsDetailActivity activity;

	CreditsNoOpItemListener(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
