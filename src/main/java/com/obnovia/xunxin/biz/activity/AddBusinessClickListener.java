/*
 * Click handler that opens the business add-or-edit screen with no extras, unlike the list-row
 * path, which passes open_type and the selected BusinessBean.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class AddBusinessClickListener implements View.OnClickListener {
    final BusinessManageActivity activity;

    AddBusinessClickListener(BusinessManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, BusinessAddOrEditActivity.class);
        activity.startActivity(intent);
    }
}
