/*
 * Tab header click handler that jumps the pager to its index without animation. Its constructor
 * also clears the other headers and marks its own selected, so creating one moves the highlight
 * immediately.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final OrderFragment fragment;
	
	private int tabIndex = 0;

	public TabClickListener(OrderFragment fragment, int index){
		this.fragment = fragment;
		
		tabIndex = index;
		
		if (index == 0) {
			fragment.resetTabSelection();
			fragment.untreatedLayout.setSelected(true);
		} else if ( index == 1){
			fragment.resetTabSelection();
			fragment.processedLayout.setSelected(true);
		} else if ( index == 2){
			fragment.resetTabSelection();
			fragment.historyLayout.setSelected(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		fragment.viewPager.setCurrentItem(tabIndex, false);

	}

}
