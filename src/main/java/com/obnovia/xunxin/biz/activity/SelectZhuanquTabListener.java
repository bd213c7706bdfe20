/*
 * Click handler bound to one tab: each instance carries its tabIndex and passes it to selectTab on
 * click.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

public class SelectZhuanquTabListener implements View.OnClickListener {
	final SelectZhuanquActivity activity;

	int tabIndex = 1;

	public SelectZhuanquTabListener(SelectZhuanquActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(tabIndex);
	}
}
