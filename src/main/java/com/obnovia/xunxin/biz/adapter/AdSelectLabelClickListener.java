/*
 * Opens the label selection screen for one advertisement row and passes along that item's current
 * advertiseLink JSON. The row is recorded in the static labelPosition, so applyLabel later writes
 * the result to the same item.
 */
package com.obnovia.xunxin.biz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.Present;
import com.obnovia.xunxin.biz.activity.SelectZhuanquActivity;

class AdSelectLabelClickListener implements View.OnClickListener {
    final AdvertiseAdapter adapter;
    AdSelectLabelClickListener(AdvertiseAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.labelPosition = (Integer) v.getTag();
        Intent intent = new Intent(adapter.context,SelectZhuanquActivity.class);
        intent.putExtra("label_obj",((Present) adapter.ads.get(AdvertiseAdapter.labelPosition)).advertiseLink);
        ((Activity)adapter.context).startActivityForResult(intent,1);
    }
}
