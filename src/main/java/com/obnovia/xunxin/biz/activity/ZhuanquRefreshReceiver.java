package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.AreaDao;

/**
 * Reloads the area list from AreaDao when the refreshZhuanqu broadcast arrives, which
 * GoodsZhuanquAddHandler sends after each successful create, edit or delete. The fresh list goes
 * into activity.areas and the adapter, and the empty placeholder is toggled to match.
 */
class ZhuanquRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(android.content.Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshZhuanqu")) {
            // The read runs synchronously on the main thread, so the overlay shown here is hidden
            // again within the same call.
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.areas = AreaDao.getInstance().getAreas();
            // A null list and an empty list both show the placeholder.
            if (activity.areas == null || activity.areas.size() == 0)
                activity.emptyLayout.setVisibility(View.VISIBLE);
            else
                activity.emptyLayout.setVisibility(View.GONE);
            activity.adapter.setItems(activity.areas);
            activity.adapter.notifyDataSetChanged();
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

    final GoodsZhuanquManageActivity activity;

    ZhuanquRefreshReceiver(GoodsZhuanquManageActivity a) {
        super();
        activity = a;
    }
}
