/*
 * Click listener whose only action is to finish the PassForgetActivity it was built with.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class PassForgetClickListener implements View.OnClickListener{
   final PassForgetActivity activity;
   PassForgetClickListener(PassForgetActivity activity){
	   this.activity = activity;
   }
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
