/*
 * Item click handler for the balance detail list whose onItemClick body is empty, so tapping a
 * record does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class BalanceItemClickListener implements AdapterView.OnItemClickListener {
	final MemberBalanceDetailActivity activity;

	BalanceItemClickListener(MemberBalanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
