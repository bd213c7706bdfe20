/*
 * Click handler for the ad case list's add button. It starts AdAddAndEditActivity with open_type 1
 * and attaches no existing case.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class AdCaseListAddClickListener implements View.OnClickListener {

    final AdCaseListActivity activity;

    AdCaseListAddClickListener(AdCaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, AdAddAndEditActivity.class);
        // Only this flag is sent; the row-click path passes an AdCaseBean instead.
        intent.putExtra("open_type", 1);
        activity.startActivity(intent);
    }

}
