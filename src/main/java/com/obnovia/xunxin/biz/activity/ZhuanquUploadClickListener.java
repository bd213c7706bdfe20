/*
 * Sends a delete request for the current area's id, converted to a string, through AreaHttp with
 * handler code 3, so the reply reaches activity.handler alongside the create and change replies on
 * codes 1 and 2.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.sync.AreaHttp;

class ZhuanquUploadClickListener implements View.OnClickListener {

	final GoodsZhuanquAddActivity activity;
	
	ZhuanquUploadClickListener(final GoodsZhuanquAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		new AreaHttp(activity.context, activity.handler, 3).deleteArea(String.valueOf(activity.areaBean.areaId));
	}
}
