/*
 * Each method builds one PresentHttp on first use from the context, handler and mode fixed at
 * construction, then forwards its argument to a single PresentHttp call. The one-argument
 * constructor leaves the handler null and the mode 0.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.sync.PresentHttp;

public class CouponSyncHelper {

    public Context context;

    /**
     * Null until the first call, then reused by every later call, so all requests from one helper
     * go through the same PresentHttp; being public, a caller may replace it.
     */
    public PresentHttp task = null;

    private Handler handler = null;

    private int mode = 0;

    public CouponSyncHelper(Context c) {
        this.context = c;
    }

    public CouponSyncHelper(Context c, Handler h, int m) {
        this.context = c;
        this.handler = h;
        this.mode = m;
    }

    public void syncText(String v) {
        if (task == null) {
            task = new PresentHttp(context, handler, mode);
        }
        task.syncPresents(v);
    }

    public void syncRecord(PresentBean coupon) {
        if (task == null) {
            task = new PresentHttp(context, handler, mode);
        }
        task.updatePresent(coupon);
    }
    
    public void syncById(int couponId) {
        if (task == null) {
            task = new PresentHttp(context, handler, mode);
        }
        task.deletePresent(couponId);
    }

    public void removeRecord(PresentBean coupon) {
        if (task == null) {
            task = new PresentHttp(context, handler, mode);
        }
        task.addPresent(coupon);
    }
}
