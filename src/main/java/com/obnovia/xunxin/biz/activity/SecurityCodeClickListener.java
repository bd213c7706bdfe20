/*
 * Click handler in MainActivity that opens PersonComfirmMibaoActivity with a plain explicit intent
 * and no extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SecurityCodeClickListener implements OnClickListener {

    final MainActivity activity;

    SecurityCodeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonComfirmMibaoActivity.class);
        activity.startActivity(intent);
    }
}
