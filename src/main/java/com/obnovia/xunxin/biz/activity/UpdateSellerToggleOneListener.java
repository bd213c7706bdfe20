/*
 * Click handler for the seller's order toggle. It flips seller.allowOrder between 0 and 1 and
 * switches the toggle's background between the checked and unchecked drawables.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class UpdateSellerToggleOneListener implements View.OnClickListener {

	final UpdateSellerActivity activity;

    UpdateSellerToggleOneListener(UpdateSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // allowOrder flips between 0 and 1 together with its icon; any other value is left
        // unchanged.
        if(activity.seller.allowOrder == 0){
            // For example, starting from 0, one click stores 1 and shows the checked drawable.
            activity.seller.allowOrder = 1;
            activity.orderToggle.setBackgroundResource(R.drawable.checked);
        }else if(activity.seller.allowOrder == 1){
            activity.seller.allowOrder = 0;
            activity.orderToggle.setBackgroundResource(R.drawable.unchecked);
        }
    }
}
