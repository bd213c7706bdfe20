/*
 * Shows the balance screen's popup anchored at the clicked view. The offset is recomputed first so
 * that showAt uses current values.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class BalancePopupListener implements View.OnClickListener {

	final BalanceManageActivity activity;
	
	BalancePopupListener(BalanceManageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.updatePopupOffset();
		activity.popupWindow.setAnimationStyle(R.style.popupanimation);  
		activity.popupWindow.showAt(view); 
		activity.popupWindow.update();
	}

}
