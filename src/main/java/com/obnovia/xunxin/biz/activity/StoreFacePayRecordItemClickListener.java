/*
 * Opens the detail dialog for the clicked face-pay order; position indexes activity.records
 * directly, so that list must stay in the adapter's order.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.FacePayOrder;

class StoreFacePayRecordItemClickListener implements AdapterView.OnItemClickListener {

	final StoreFacePayRecordActivity activity;
	
	StoreFacePayRecordItemClickListener(StoreFacePayRecordActivity activity) {
		super();
		this.activity = activity;
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		activity.showDetailDialog((FacePayOrder)activity.records.get(position));
		
	}

}
