/*
 * Dialog click handler for the about screen whose onClick does nothing, so the click has no effect
 * beyond the dialog's own behavior.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final StoreAboutOurActivity activity;

    NoOpDialogListener(final StoreAboutOurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
