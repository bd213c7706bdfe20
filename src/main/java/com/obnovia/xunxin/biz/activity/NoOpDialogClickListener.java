/*
 * Dialog button handler that does nothing, so pressing it just closes the dialog; it serves as the
 * resend prompt's cancel button.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @SuppressWarnings("unused")
    final ChatMessageHandler handler;

    NoOpDialogClickListener(ChatMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
