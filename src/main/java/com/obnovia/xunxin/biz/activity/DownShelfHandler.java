/*
 * Handles the result of clearing the down-shelf goods for DownShelfFragment. A message with what 0
 * carries an HttpResult under "result". On success it deletes each listed goods locally,
 * broadcasts a goods refresh, empties the adapter and shows the empty label. On failure it only
 * hides the loading view and shows an error toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;

import java.lang.ref.WeakReference;

class DownShelfHandler extends Handler {

    /**
     * Weak so a queued message does not keep the fragment alive. A cleared reference makes
     * handleMessage return at once.
     */
    WeakReference fragmentRef;

    DownShelfHandler(DownShelfFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        final DownShelfFragment fragment = (DownShelfFragment) fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            //清空下架商品列表回调
            case 0:
                Bundle b = msg.getData();
                HttpResult resp = (HttpResult) b.getSerializable("result");
                if (resp.isSuccess()) {
                    //循环删除本地数据
                    for (int i = 0; i < fragment.goodsList.size(); i++) {
                        // Goods ids are stored as strings here, so each numeric goodsId is
                        // converted before its row is deleted.
                        GoodsDao.getInstance().deleteGoodsById(String.valueOf(((GoodsBean) fragment.goodsList.get(i)).goodsId));
                    }
                    //刷新商品
                    GoodsBroadcaster.getInstance().sendGoodsRefresh();
                    fragment.loadingLayout.setVisibility(View.GONE);
                    //清空商品列表
                    fragment.adapter.clear();
                    Toast.makeText(fragment.context, "清空商品成功", Toast.LENGTH_SHORT).show();
                    // Set directly because the adapter has just been cleared, rather than
                    // re-querying the count.
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(fragment.context, "清空商品失败，网络连接或服务器出错!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
