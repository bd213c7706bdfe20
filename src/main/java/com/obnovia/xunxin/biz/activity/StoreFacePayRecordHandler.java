/*
 * Handles the reply to a face-pay record request, hiding waitingView first for every message. For
 * code 100 with success, it reloads the list from recordLoader, updates the adapter's count and
 * records, and shows or hides the empty text; a failure shows the server message in a toast. Any
 * other code only hides the spinner.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class StoreFacePayRecordHandler extends Handler {

	final StoreFacePayRecordActivity activity;
	
	StoreFacePayRecordHandler(StoreFacePayRecordActivity activity) {
		super();
		this.activity = activity;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Bundle bundle = msg.getData();
		HttpResult result = (HttpResult)bundle.getSerializable("result");
		
		activity.waitingView.setVisibility(View.GONE);
		
		switch (msg.what) {
		
		case 100:
			if (result.isSuccess()) {
				activity.records.clear();
				
				// records is replaced by a fresh findAll result, so the adapter and item clicks
				// both see the reloaded list.
				activity.records = activity.recordLoader.findAll();
				activity.adapter.count = activity.records.size();
				
				activity.adapter.setRecords(activity.records);
				activity.adapter.notifyDataSetChanged();
				
				if(activity.records == null || activity.records.size() == 0){
					activity.emptyText.setVisibility(View.VISIBLE);
				}else{
					activity.emptyText.setVisibility(View.GONE);
				}
			
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
