/*
 * Clears the batch-edit screen's second search box when its clear control is tapped.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ClearSearchClickListener implements android.view.View.OnClickListener{
	
	final BatchEditGoodsActivity activity;
	ClearSearchClickListener(BatchEditGoodsActivity context){this.activity = context;}
	@Override
	public void onClick(View v) {
		activity.searchEdit2.setText("");
	}

}
