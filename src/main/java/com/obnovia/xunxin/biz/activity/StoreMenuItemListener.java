/*
 * Maps a tap on the store popup menu to an activity launch, using the item's position in the order
 * initPopupItems added the items. Positions 0 to 2 open GoodsClassActivity, GoodsHouseActivity and
 * BatchEditGoodsActivity. Positions 3 and 4 both open BatchOperationGoodsActivity, and only 4 adds
 * the extra openType set to 1. Any other position does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;

class StoreMenuItemListener implements PopupItemListener {

	public void onItemClick(PopupMenuItem popupmenuitem, int position) {
		if (position == 0) {
			Intent intent1 = new Intent();
			intent1.setClass(fragment.getActivity(), GoodsClassActivity.class);
			fragment.startActivity(intent1);
		}else if (position == 1){
			Intent intent1 = new Intent();
			intent1.setClass(fragment.getActivity(), GoodsHouseActivity.class);
			fragment.startActivity(intent1);
		} else if (position == 2) {
			Intent intent2 = new Intent();
			intent2.setClass(fragment.getActivity(), BatchEditGoodsActivity.class);
			fragment.startActivity(intent2);
		} else if (position == 3) {
			Intent intent3 = new Intent();
			intent3.setClass(fragment.getActivity(), BatchOperationGoodsActivity.class);
			fragment.startActivity(intent3);

		}  else if (position == 4) {
			Intent intent3 = new Intent();
			intent3.putExtra("openType", 1);
			
			intent3.setClass(fragment.getActivity(), BatchOperationGoodsActivity.class);
			fragment.startActivity(intent3);

		} 

	}
 final StoreFragment fragment;
	StoreMenuItemListener(StoreFragment storeFragment) {
		fragment = storeFragment;
	}
}
