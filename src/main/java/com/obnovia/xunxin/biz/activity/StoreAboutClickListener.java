/*
 * Click handler that opens StoreAboutOurActivity and tells it whether the store reminder is
 * currently showing.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class StoreAboutClickListener implements OnClickListener {

    final MainActivity activity;

    StoreAboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(activity, StoreAboutOurActivity.class);
        // The extra is an int visibility constant such as View.VISIBLE or View.GONE, not a
        // boolean, so the receiving activity must read it as an int.
        intent.putExtra("new", activity.storeReminderText.getVisibility());
        activity.startActivity(intent);
    }
}
