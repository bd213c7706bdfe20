/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored activity is never
 * read.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ChatDetailActivity activity;

    DismissDialogClickListener(ChatDetailActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
