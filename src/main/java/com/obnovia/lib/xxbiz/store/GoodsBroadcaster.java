/*
 * Process-wide helper that searches goods through GoodsDao and sends action-only broadcasts
 * telling receivers to refresh goods, class and zhuanqu views. The broadcasts go through the
 * Context stored by setContext, so setContext must run on the shared instance before any send
 * method is called. getInstance creates that instance lazily on first use.
 */
package com.obnovia.lib.xxbiz.store;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

/**
 * 刷新指定货源
 */
public class GoodsBroadcaster {
    private GoodsDao goodsRepository = null;
    private Context context = null;
    private static GoodsBroadcaster instance;


    /**
     * Creates the shared instance on the first call and returns the same object afterwards, so a
     * Context set once through it is seen by every caller of getInstance.
     */
    public static GoodsBroadcaster getInstance() {
        if (instance == null)
            instance = new GoodsBroadcaster();
        return instance;
    }

    public GoodsBroadcaster() {
        goodsRepository = new GoodsDao();
    }

    // 加载货源
    public List loadGoods(String keyword) {
        if (goodsRepository == null)
            goodsRepository = GoodsDao.getInstance();
        // Delegates the keyword search to GoodsDao.searchByDesc and returns its list as is.
        return goodsRepository.searchByDesc(keyword);

    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sends two broadcasts in order, refreshGoods then refreshDownShelf, so listeners for either
     * list reload; throws NullPointerException if setContext was never called.
     */
    public void sendGoodsRefresh() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods");
        context.sendBroadcast(intent);

        Intent intent2 = new Intent();
        intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf");
        context.sendBroadcast(intent2);
    }

    public void sendClassRefresh() {
        Intent intent1 = new Intent();
        intent1.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass");
        context.sendBroadcast(intent1);

    }

    public void sendZhuanquRefresh() {
        Intent intent1 = new Intent();
        intent1.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshZhuanqu");
        context.sendBroadcast(intent1);

    }

}
