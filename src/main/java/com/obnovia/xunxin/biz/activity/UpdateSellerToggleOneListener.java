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
        // firstChecked flips between 0 and 1 together with its icon; any other value is left
        // unchanged.
        if(activity.seller.firstChecked == 0){
            activity.seller.firstChecked = 1;
            activity.firstCheckView.setBackgroundResource(R.drawable.checked);
        }else if(activity.seller.firstChecked == 1){
            activity.seller.firstChecked = 0;
            activity.firstCheckView.setBackgroundResource(R.drawable.unchecked);
        }
    }
}
