/*
 * Handles the next-step tap of the active-rule screen: for active type 3 it sends the active-case
 * request at once, and for any other type it opens goods selection and waits for its result.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

class ActiveRuleNextListener implements View.OnClickListener {

	final ActiveRuleActivity activity;

	ActiveRuleNextListener(ActiveRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Type 3 passes null goods to createActiveCases; its reply goes to activity.handler.
		if (activity.activeType.type == 3) {
			GoodsHttpInterface requester = new GoodsHttpInterface(activity.context,
					activity.handler, 3);
			requester.createActiveCases(null, activity.activeType.type);
		} else {
			Intent data = new Intent();
			data.setClass(activity.context, SendGoodsActivity.class);
			// The goods limit goes along as the "limit" extra, and the result comes back with
			// request code 0.
			data.putExtra("limit", activity.activeType.goodsLimited);
			activity.startActivityForResult(data, 0);
		}
	}

}
