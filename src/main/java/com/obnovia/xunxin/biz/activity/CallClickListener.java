/*
 * Dialog button handler that places a phone call to the number fixed at construction, by starting
 * an ACTION_CALL intent with a tel: URI.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {
    private final String phoneNumber;
    final ChatDetailActivity activity;

    CallClickListener(ChatDetailActivity ctx, String phoneNumber) {
        this.activity = ctx;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of opening the dialer, and needs the CALL_PHONE
        // permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
