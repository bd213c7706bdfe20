/*
 * Role list selection in the seller editor. It copies roleItems[which] into roleEdit and closes
 * the list, so which must be a valid index into roleItems.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class UpdateSellerItemPickListener implements DialogInterface.OnClickListener {

	final UpdateSellerActivity activity;

	UpdateSellerItemPickListener(UpdateSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.roleEdit
				.setText(activity.roleItems[which]);
		dialog.dismiss();
	}

}
