/*
 * Keeps OrderFragment's static currentTab, the tab controller's ignored-view list and the cursor
 * image in step with the ViewPager. Leaving page 0 puts the pager on the ignored list once,
 * guarded by pagerLoaded; returning to page 0 removes it.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;

class PagePageChangeListener implements ViewPager.OnPageChangeListener {
	final OrderFragment fragment;

	PagePageChangeListener(OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			OrderFragment.currentTab = 0;
			fragment.tabController.removeIgnoredView(fragment.viewPager);
			fragment.pagerLoaded = 0;
			// Creating a TabClickListener re-highlights this tab's header through its constructor.
			fragment.untreatedLayout.setOnClickListener(new TabClickListener(
					fragment, 0));
		} else if (position == 1) {
			OrderFragment.currentTab = 1;
			if (fragment.pagerLoaded == 0) {
				fragment.tabController.addIgnoredView(fragment.viewPager);
				fragment.pagerLoaded = 1;
			}
			fragment.processedLayout.setOnClickListener(new TabClickListener(
					fragment, 1));
		} else if (position == 2) {
			OrderFragment.currentTab = 2;
			if (fragment.pagerLoaded == 0) {
				fragment.tabController.addIgnoredView(fragment.viewPager);
				fragment.pagerLoaded = 1;
			}
			fragment.historyLayout.setOnClickListener(new TabClickListener(
					fragment, 2));
		}

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		Matrix matrix = new Matrix();
		switch (position) {
		case 0:
			matrix.setTranslate(0, 0);
			break;
		case 1:
			matrix.setTranslate(OrderFragment.tabWidth, 0);
			break;
		case 2:
			matrix.setTranslate(OrderFragment.tabWidth * 2, 0);
			break;

		default:
			break;
		}
		// Cursor x is the page's base slot plus the scroll fraction of one tab width; with
		// tabWidth 360, scrolling from page 1 at offset 0.5 gives 360 + 180 = 540 pixels.
		matrix.postTranslate(OrderFragment.tabWidth * offset, 0);
		fragment.cursorImage.setImageMatrix(matrix);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
