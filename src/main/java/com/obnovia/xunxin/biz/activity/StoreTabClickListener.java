/*
 * Tab of the store fragment that switches its ViewPager page. Each construction also clears the
 * tab highlights and selects tab 0, 1 or 2 by index, so the most recently built listener decides
 * the highlighted tab. Any other index leaves none selected.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreTabClickListener implements View.OnClickListener {
     public StoreTabClickListener(StoreFragment storeFragment,int tabIndex) {
     	fragment = storeFragment;
        this.tabIndex = 0;
        this.tabIndex = tabIndex;
        
        storeFragment.resetTabSelection();
        if(tabIndex==0){
        	 storeFragment.goodsManageTab.setSelected(true);
        }else if(tabIndex==1){
        	 storeFragment.downGoodsManageTab.setSelected(true);
        }else if(tabIndex==2){
        	 storeFragment.salesManageTab.setSelected(true);
        }
    }

    public void onClick(View view) {
    	// false jumps to the page without a smooth scroll.
    	fragment.viewPager.setCurrentItem(tabIndex,false);

    }

   
    private int tabIndex;
	 final StoreFragment fragment;

	
}
