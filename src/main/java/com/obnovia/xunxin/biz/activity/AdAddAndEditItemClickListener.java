/*
 * Relays taps on rows of the ad add-and-edit list to the activity's type adapter, which toggles
 * the selection of the tapped row.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中列表项
 */
class AdAddAndEditItemClickListener implements AdapterView.OnItemClickListener {
    final AdAddAndEditActivity activity;
    AdAddAndEditItemClickListener(AdAddAndEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.typeAdapter.toggleSelection(position);
    }

}
