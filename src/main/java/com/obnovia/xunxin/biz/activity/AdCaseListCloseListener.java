/*
 * Closes AdCaseListActivity by calling finish on the stored activity whenever the attached view is
 * clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AdCaseListCloseListener implements OnClickListener {
	AdCaseListActivity activity;
	
	AdCaseListCloseListener(AdCaseListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
