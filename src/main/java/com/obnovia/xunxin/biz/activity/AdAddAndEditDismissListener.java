/*
 * Clears the activity's static payDialog reference when the pay dialog closes, so no closed dialog
 * stays referenced.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class AdAddAndEditDismissListener implements android.content.DialogInterface.OnDismissListener {
	final AdAddAndEditActivity activity;

	AdAddAndEditDismissListener(AdAddAndEditActivity adaddandeditactivity) {
		activity = adaddandeditactivity;
	}
	@Override
	public void onDismiss(DialogInterface dialoginterface) {
		AdAddAndEditActivity.payDialog = null;
	}
}
