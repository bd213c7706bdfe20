/*
 * Click handler that closes SelectMemberActivity via finish, leaving the caller without a result
 * from this path.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SelectMemberFinishListener implements View.OnClickListener {
	final SelectMemberActivity activity;

	SelectMemberFinishListener(SelectMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
