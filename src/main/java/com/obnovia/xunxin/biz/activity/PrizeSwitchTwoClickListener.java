/*
 * Toggles xunxinEnabled of AddPrizeActivity: 0 becomes 1 with the xunxin_open background, and any
 * other value becomes 0 with xunxin_close, so the field and the drawable agree after each tap.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.biz.ysx.R;

class PrizeSwitchTwoClickListener implements OnClickListener {
	final AddPrizeActivity activity;
	
	PrizeSwitchTwoClickListener(AddPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.xunxinEnabled == 0){
			activity.xunxinEnabled = 1;
			activity.xunxinPrizeToggle.setBackgroundResource(R.drawable.xunxin_open);
		}else{
			activity.xunxinEnabled = 0;
			activity.xunxinPrizeToggle.setBackgroundResource(R.drawable.xunxin_close);
		}
	}	
}
