/*
 * Background thread that, when the store's channel type is 2 or a union channel id is set, cancels
 * by type using the union channel id if positive, else the plain channel id; otherwise it does
 * nothing.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.store.StorePrefs;

class SyncCountThread extends Thread {

    final SyncService owner;

    SyncCountThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        DataServiceProxy helper = new DataServiceProxy(SyncService.appContext);
        if (StorePrefs.getInstance().getChannelType() == 2 || StorePrefs.getInstance().getUnionChannelId() > 0) {
            int channelId = StorePrefs.getInstance().getChannelId();
            // Union 15 with channel 4 gives 15; type 2 with union 0 and channel 4 gives 4.
            helper.cancelByType(StorePrefs.getInstance().getUnionChannelId() > 0
                    ? StorePrefs.getInstance().getUnionChannelId() : channelId);
        }
    }
}
