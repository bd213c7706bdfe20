/*
 * Holds one static task per kind, each built on first use with no handler and mode 0 and then
 * shared by every instance. The constructor replaces the static context, but a task already built
 * keeps the context it was created with.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;

import com.obnovia.lib.xxbiz.sync.AreaHttp;
import com.obnovia.lib.xxbiz.sync.GoodsClassSync;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

public class SyncDispatcher {

    public static Context context;

    public static GoodsClassSync memberTask = null;

    public static GoodsHttpInterface shopTask = null;

    public static AreaHttp couponTask = null;

    public SyncDispatcher(Context c) {
        context = c;
    }

    public void syncMembers() {
        if (memberTask == null) {
            memberTask = new GoodsClassSync(context, null, 0);
        }
        memberTask.fetchAllClasses();
    }

    public void syncShops(String v) {
        if (shopTask == null) {
            shopTask = new GoodsHttpInterface(context, null, 0);
        }
        shopTask.syncGoods(v);
    }

    public void syncCoupons(String v) {
        if (couponTask == null) {
            couponTask = new AreaHttp(context, null, 0);
        }
        couponTask.syncArea(v);
    }
}
