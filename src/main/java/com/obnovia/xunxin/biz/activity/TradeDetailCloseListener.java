/*
 * Closes TradeDetailActivity by calling finish on it whenever the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class TradeDetailCloseListener implements OnClickListener {
	TradeDetailActivity activity;
	
	TradeDetailCloseListener(TradeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.finish();
	}

}
