/*
 * Keeps StoreFragment in step with its ViewPager. onPageSelected records the page in selectedTab,
 * adds the pager to the sliding menu's ignored views on pages 1 and 2 and removes it on page 0,
 * and installs a fresh click listener on the selected tab. Because all three child fragments stay
 * attached, it also calls onResume directly on the shown page's fragment and onPause on the other
 * two. onPageScrolled slides the indicator bitmap under the tabs by translating its image matrix.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

class StorePageChangeListener implements ViewPager.OnPageChangeListener{

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			StoreFragment.selectedTab =0;
			// Page 0 always clears pageLoaded and removes the pager from the ignored list, so a
			// later move to page 1 or 2 adds it again.
			fragment.pageLoaded= 0;
			fragment.tabController.removeIgnoredView(fragment.viewPager);
			
			// Rebuilding the listener reruns StoreTabClickListener's constructor for this tab each
			// time the page is selected.
			fragment.goodsManageTab.setOnClickListener(new StoreTabClickListener(fragment,0));

			((Fragment)fragment.fragments.get(0)).onResume();
			((Fragment)fragment.fragments.get(1)).onPause();
			((Fragment)fragment.fragments.get(2)).onPause();
			
		} else if (position == 1) {

			  // Guards against adding the pager to the ignored list twice when moving between
			  // pages 1 and 2.
			  if(fragment.pageLoaded== 0){
					fragment.tabController.addIgnoredView(fragment.viewPager);
					fragment.pageLoaded= 1;
				}
			StoreFragment.selectedTab =1;
			
			
			fragment.downGoodsManageTab.setOnClickListener(new StoreTabClickListener(fragment,1));
			
			((Fragment)fragment.fragments.get(1)).onResume();
			((Fragment)fragment.fragments.get(2)).onPause();
			((Fragment)fragment.fragments.get(0)).onPause();
			
		} else if (position == 2) {
			

			  if(fragment.pageLoaded== 0){
					fragment.tabController.addIgnoredView(fragment.viewPager);
					fragment.pageLoaded= 1;
				}

			StoreFragment.selectedTab =2;
			fragment.salesManageTab.setOnClickListener(new StoreTabClickListener(fragment,2));
			
			((Fragment)fragment.fragments.get(2)).onResume();
			((Fragment)fragment.fragments.get(1)).onPause();
			((Fragment)fragment.fragments.get(0)).onPause();
			
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Each tab step is indicatorWidth plus 1 pixels; with a width of 170, being 40% of the way
		// from page 1 to page 2 gives 171 + 0.4 × 171 = 239.4 pixels.
		Matrix matrix = new Matrix();
			switch (position) {
			case 0:
				matrix.setTranslate(0, 0);
				break;
			case 1:
				matrix.setTranslate(fragment.indicatorWidth + 1, 0);

				break;
			case 2:
				matrix.setTranslate(2 * fragment.indicatorWidth + 2, 0);
				break;
			default:
				break;
			}

			// positionOffset runs from 0 toward 1 while dragging to the next page, adding up to
			// one more step.
			matrix.postTranslate(positionOffset * fragment.indicatorWidth + positionOffset, 0);

			fragment.indicatorImage.setImageMatrix(matrix);
			
	}

	
	final StoreFragment fragment;

	StorePageChangeListener(StoreFragment storeFragment) {
		fragment = storeFragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
