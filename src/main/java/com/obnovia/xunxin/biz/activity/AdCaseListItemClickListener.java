/*
 * Routes a tap on an ad case row by the case's state. States 4, 7 and 8 open AdFlowDetailActivity
 * with the ad's id and description. Every other state opens AdAddAndEditActivity with the whole
 * case serialized in a bundle.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.AdCase;

import java.io.Serializable;

class AdCaseListItemClickListener implements AdapterView.OnItemClickListener {

	final AdCaseListActivity activity;
	
	AdCaseListItemClickListener(AdCaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.items directly, so the adapter's rows must line up one to one
		// with that list.
		if(activity.items.get(position).state == 4 || activity.items.get(position).state == 7 || activity.items.get(position).state == 8){
			Intent intent = new Intent();
			intent.putExtra("ad_id", activity.items.get(position).adId);
			// The extra named ad_name carries the adDesc field.
			intent.putExtra("ad_name", activity.items.get(position).adDesc);
			intent.setClass(activity.context, AdFlowDetailActivity.class);
			activity.context.startActivity(intent);
		}else{
			Bundle bundle = new Bundle();
			// The item must be Serializable for this cast to succeed.
			bundle.putSerializable("AdCaseBean", (Serializable) activity.items.get(position));

			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(activity.context, AdAddAndEditActivity.class);
			activity.context.startActivity(intent);
		}
	}
}
