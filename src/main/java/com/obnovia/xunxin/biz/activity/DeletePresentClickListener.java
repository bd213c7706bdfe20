/*
 * Delete button for EditPresentActivity: asks CouponSyncHelper to sync by the present's id with
 * code 24, the case PresentResultHandler treats as a deletion reply.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.service.CouponSyncHelper;

class DeletePresentClickListener implements View.OnClickListener {
	
	final EditPresentActivity activity;

	DeletePresentClickListener(EditPresentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new CouponSyncHelper(activity.context, activity.handler, 24).syncById(activity.present.presentId);
	}

}
