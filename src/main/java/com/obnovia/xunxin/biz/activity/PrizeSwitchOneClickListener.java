/*
 * Toggles storeEnabled of AddPrizeActivity between 0 and 1 and sets the toggle background to
 * xunxin_open or xunxin_close to match. Any non-zero value counts as on and is switched to 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.biz.ysx.R;

class PrizeSwitchOneClickListener implements OnClickListener{
	final AddPrizeActivity activity;
	
	PrizeSwitchOneClickListener(AddPrizeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.storeEnabled == 0){
			activity.storeEnabled = 1;
			activity.storePrizeToggle.setBackgroundResource(R.drawable.xunxin_open);
		}else{
			activity.storeEnabled = 0;
			activity.storePrizeToggle.setBackgroundResource(R.drawable.xunxin_close);
		}
	}	
}
