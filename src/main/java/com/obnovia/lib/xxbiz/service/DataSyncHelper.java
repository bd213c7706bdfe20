/*
 * Routes exchange records to one lazily built ExchangeHttp: delete by ticket id, update a
 * GiftExchange, or sync from a version string.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxbiz.bean.GiftExchange;
import com.obnovia.lib.xxbiz.sync.ExchangeHttp;

public class DataSyncHelper {

    public Context context;

    public ExchangeHttp task = null;

    /**
     * Public like mode, but read only when the task is first built; assigning either field
     * afterwards does not reach the ExchangeHttp that already exists.
     */
    public Handler handler = null;

    public int mode = 0;

    public DataSyncHelper(Context c) {
        this.context = c;
    }

    public DataSyncHelper(Context c, Handler h, int m) {
        this.context = c;
        this.handler = h;
        this.mode = m;
    }

    public void syncById(int ticketId) {
        if (task == null) {
            task = new ExchangeHttp(context, handler, mode);
        }
        task.deleteExchange(ticketId);
    }

    public void syncRecord(GiftExchange gift) {
        if (task == null) {
            task = new ExchangeHttp(context, handler, mode);
        }
        task.updateExchange(gift);
    }

    public void syncVersion(String version) {
        if (task == null) {
            task = new ExchangeHttp(context, handler, mode);
        }
        task.syncExchange(version);
    }
}
