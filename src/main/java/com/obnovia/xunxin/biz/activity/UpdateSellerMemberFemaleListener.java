/*
 * Female option in the member editor's sex picker. It writes 女 into sexText and closes the picker
 * dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.View;

class UpdateSellerMemberFemaleListener implements View.OnClickListener {

    final UpdateSellerMemberActivity activity;

    private final AlertDialog dialog;

    UpdateSellerMemberFemaleListener(UpdateSellerMemberActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Goes to standard output only and does not affect the screen.
        System.out.println("女");
        activity.sexText.setText("女");
        dialog.dismiss();
    }
}
