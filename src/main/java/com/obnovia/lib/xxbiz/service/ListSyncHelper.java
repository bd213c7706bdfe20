/*
 * Lazily builds one AdvertiseRequest from the constructor's context, handler and mode, then either
 * syncs all advertisements or updates those in a given id list.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import com.obnovia.lib.xxbiz.sync.AdvertiseRequest;

public class ListSyncHelper {

    public Context context;

    public AdvertiseRequest task = null;

    private Handler handler = null;

    private int mode = 0;

    public ListSyncHelper(Context c) {
        this.context = c;
    }

    public ListSyncHelper(Context c, Handler h, int m) {
        this.context = c;
        this.handler = h;
        this.mode = m;
    }

    public void execute() {
        if (task == null) {
            task = new AdvertiseRequest(context, handler, mode);
        }
        task.syncAdvertise();
    }
    
    /**
     * The untyped list is passed through as is; its element type is left to
     * AdvertiseRequest.updateAdvertises.
     */
    public void executeWith(ArrayList idList) {
        if (task == null) {
            task = new AdvertiseRequest(context, handler, mode);
        }
        task.updateAdvertises(idList);
    }
}
