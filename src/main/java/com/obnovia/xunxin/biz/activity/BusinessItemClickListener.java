/*
 * Opens the business add-or-edit screen for a tapped row of the business list, passing open_type 1
 * and the row's business as a Serializable extra under BusinessBean.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BusinessItemClickListener implements AdapterView.OnItemClickListener {
    final BusinessManageActivity activity;

    BusinessItemClickListener(BusinessManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Ignores positions beyond the loaded list instead of throwing IndexOutOfBoundsException;
        // e.g. position 3 with only 3 businesses loaded does nothing.
        if (activity.businesses.size() > position) {
            Intent intent = new Intent();
            intent.setClass(activity.context, BusinessAddOrEditActivity.class);
            intent.putExtra("open_type", 1);
            Bundle bundle = new Bundle();
            // The cast requires the list elements to implement Serializable, otherwise it throws
            // ClassCastException here.
            bundle.putSerializable("BusinessBean",
                    (Serializable) activity.businesses.get(position));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
