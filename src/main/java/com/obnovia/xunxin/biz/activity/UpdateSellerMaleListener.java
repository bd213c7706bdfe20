/*
 * Male option in the seller editor's sex picker. It writes 男 into sexText and closes the picker
 * dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.View;

class UpdateSellerMaleListener implements View.OnClickListener {

	final UpdateSellerActivity activity;
    private final AlertDialog dialog;

    UpdateSellerMaleListener(UpdateSellerActivity activity, AlertDialog dialog) {
		this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Goes to standard output only and does not affect the screen.
        System.out.println("男");
        activity.sexText.setText("男");
        dialog.dismiss();
    }

}
