/*
 * Reloads the fragment's hidden-goods list whenever either down-shelf action arrives. Both
 * branches do the same work: show loading, query GoodsDao, toggle the empty label, hand the list
 * to the adapter, then hide loading.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.GoodsDao;

/**
 * 广播消息接收器
 */
class DownShelfReceiver extends BroadcastReceiver {
    /**
     * Strong reference to the fragment, which registers this receiver and unregisters it in
     * onDestroyView.
     */
    final DownShelfFragment owner;

    DownShelfReceiver(DownShelfFragment downShelfFragment) {
        owner = downShelfFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Action strings must match the ones added to the fragment's IntentFilter, or the
        // broadcast is ignored.
        if (intent.getAction().equals("com.obnovia.xunxin.biz.ysx.intent.action.goodsDownShelf")) {
            owner.loadingLayout.setVisibility(View.VISIBLE);
            // Reassigning the fragment field keeps DownShelfHandler's delete loop working on the
            // freshly shown list.
            owner.goodsList = GoodsDao.getInstance().queryHiddenGoods();
            if (owner.goodsList.size() == 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
            } else {

                owner.emptyView.setVisibility(View.GONE);
            }
            owner.adapter.setGoods(owner.goodsList);
            // Redraws the list only after setGoods has swapped in the new data.
            owner.adapter.notifyDataSetChanged();
            owner.loadingLayout.setVisibility(View.GONE);
        } else if (intent.getAction().equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf")) {
            owner.loadingLayout.setVisibility(View.VISIBLE);
            owner.goodsList = GoodsDao.getInstance().queryHiddenGoods();
            if (owner.goodsList.size() == 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
            } else {
                owner.emptyView.setVisibility(View.GONE);
            }
            owner.adapter.setGoods(owner.goodsList);
            owner.adapter.notifyDataSetChanged();
            owner.loadingLayout.setVisibility(View.GONE);
        }
    }
}
