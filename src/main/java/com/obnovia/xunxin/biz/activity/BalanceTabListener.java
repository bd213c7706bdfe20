/*
 * Tab click handler that moves the balance pager to its tab without smooth scrolling.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BalanceTabListener implements View.OnClickListener {
	
	final BalanceManageActivity activity;
	
	private int position = 0;// 标签位置
	
	public BalanceTabListener(BalanceManageActivity activity, int index){
		this.activity = activity;
		position = index;
		// Every constructed listener selects its own tab, so the tab built last is the one left
		// selected.
		activity.selectTab(index);// 选择当前页面
	}

	@Override
	public void onClick(View view) {
		activity.viewPager.setCurrentItem(position, false);
	}

}
