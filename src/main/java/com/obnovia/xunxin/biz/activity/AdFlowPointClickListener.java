/*
 * Opens AdPointSetActivity with the list screen's adInfo as a serializable extra under
 * "AdPointBean". adInfo is read at click time, not when the listener is created.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AdFlowPointClickListener implements View.OnClickListener {
	
	final AdFlowListActivity owner;

	AdFlowPointClickListener(AdFlowListActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("AdPointBean", owner.adInfo);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(owner.context, AdPointSetActivity.class);
		owner.startActivity(intent);
	}
}
