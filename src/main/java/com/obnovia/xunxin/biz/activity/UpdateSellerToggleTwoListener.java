/*
 * Click handler for the seller's store toggle. It flips seller.allowStore between 0 and 1 and sets
 * the matching drawable.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class UpdateSellerToggleTwoListener implements View.OnClickListener {

	final UpdateSellerActivity activity;

	UpdateSellerToggleTwoListener(UpdateSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same toggle for allowStore: 0 and 1 swap, other values are ignored.
		if(activity.seller.allowStore == 0){
			activity.seller.allowStore = 1;
			activity.storeToggle.setBackgroundResource(R.drawable.checked);
		}else if(activity.seller.allowStore == 1){
			// For example, starting from 1, one click stores 0 and shows the unchecked drawable.
			activity.seller.allowStore = 0;
			activity.storeToggle.setBackgroundResource(R.drawable.unchecked);
		}
	}
}
