/*
 * Opens SelectZhuanquActivity for one label slot, passing the slot's current label as label_obj
 * when it is not empty.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ZhuanquSelectClickListener implements View.OnClickListener {

	final GoodsZhuanquAddActivity activity;
	
	ZhuanquSelectClickListener(final GoodsZhuanquAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity.context, SelectZhuanquActivity.class);
		// The view's tag must be an Integer index into activity.labels; the request code is that
		// index plus 2, so slot 0 gives 2 and slot 1 gives 3, above the picker's code 0.
		if (!TextUtils.isEmpty(activity.labels[((Integer)v.getTag()).intValue()])) {
			intent.putExtra("label_obj", activity.labels[((Integer)v.getTag()).intValue()]);
		}
		((Activity)activity.context).startActivityForResult(intent, ((Integer)v.getTag()).intValue() + 2);
	}
}
