package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class SelectMemberCheckAllListener implements View.OnClickListener {
	final SelectMemberActivity activity;

	SelectMemberCheckAllListener(SelectMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.toggleSelectAll();
		// Reads the state after the toggle, so the icon matches the new selection.
		if (activity.adapter.isAllSelected())
			activity.selectAllCheckbox.setBackgroundResource(R.drawable.pay_select_big);
		else
			activity.selectAllCheckbox.setBackgroundResource(R.drawable.pay_noselect_big);
	}
}
