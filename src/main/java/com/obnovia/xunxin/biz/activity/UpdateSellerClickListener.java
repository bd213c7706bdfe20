/*
 * Click handler that opens UpdateSellerMemberActivity, passing the current IM session id as the
 * username extra.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.xxbiz.store.ImProxy;

class UpdateSellerClickListener implements OnClickListener {

    final MainActivity activity;

    UpdateSellerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        // The session id is read from ImProxy at click time, so it reflects whichever session is
        // active when the user taps.
        intent.putExtra("username", ImProxy.getInstance().getSessionId());
        intent.setClass(activity, com.obnovia.xunxin.biz.activity.UpdateSellerMemberActivity.class);
        activity.startActivity(intent);
    }

}
