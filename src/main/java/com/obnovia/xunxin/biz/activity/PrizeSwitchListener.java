/*
 * Flips the store's prize switch on click and sends the new value to the server as the store field
 * prize_mswitch. The answer goes to activity.handler under id 102, while the loading view stays
 * shown.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;

class PrizeSwitchListener implements OnClickListener {
    final StoreYaoYaoManageActivity activity;

    PrizeSwitchListener(StoreYaoYaoManageActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadingView.setVisibility(View.VISIBLE);
        // Only 0 turns into 1; any other value, such as 1 or 2, becomes 0. The local field changes
        // before the server answers.
        if (activity.prizeSwitch == 0) {
            activity.prizeSwitch = 1;
            new StoreHttpInterface(activity, activity.handler, 102)
            .updateStoreField("prize_mswitch", String.valueOf(activity.prizeSwitch));
        } else {
            activity.prizeSwitch = 0;
            new StoreHttpInterface(activity, activity.handler, 102)
            .updateStoreField("prize_mswitch", String.valueOf(activity.prizeSwitch));
        }
    }
}
