/*
 * Handles replies to the requests started by the row listeners, choosing the case by msg.what: 0
 * down-shelf, 1 hot change, 2 sync after hot, 3 top change, 4 promotion sync. Each case reads an
 * HttpResult stored under the "result" key of the message bundle. On success it saves the goods
 * parked in the adapter's matching slot through GoodsDao and updates the list, and on failure it
 * shows a toast. The adapter is held weakly so a queued message does not keep it reachable.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.service.SalesSyncHelper;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;

class GoodsResultHandler extends Handler {

    WeakReference adapterRef;

    GoodsResultHandler(GoodsListAdapter adapter) {
        this.adapterRef = new WeakReference(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        GoodsListAdapter adapter = (GoodsListAdapter) this.adapterRef
                .get();
        // Once the adapter has been collected, late replies are dropped.
        if (adapter == null) return;
        switch (msg.what) {
            case 0: // 下架
                Bundle bundle0 = msg.getData();
                HttpResult ret = (HttpResult) bundle0
                        .getSerializable("result");
                if (ret.isSuccess()) {
                    adapter.progressView.setVisibility(View.GONE);
                    GoodsDao goods = GoodsDao.getInstance();
                    // Saved with state 0, which DownShelfConfirmListener set before the request,
                    // then removed from the list; removeItem redraws.
                    goods.saveGoods(adapter.downGoods);

                    adapter.removeItem(adapter.downGoods);
                    // When the goods has a promotion, that sales record is synced under code 4,
                    // and the store broadcast is sent from case 4 instead of here.
                    if(adapter.downGoods.promotion.salesId != 0){
                        new SalesSyncHelper(adapter.context,adapter.handler)
                                .syncById(adapter.downGoods.promotion.salesId,adapter.handler,4);
                    }else{
                        // A failure to dispatch is only logged, so the success toast and intent
                        // below still run.
                        try {
                            XunXinBizApplication.dispatchBroadcast(String.valueOf(
                                            AccountSettings.getInstance().getStoreId()), RoleType.all,
                                    106, "商品");
                            XunXinBizApplication.broadcastToStaff
                                    (11);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Toast.makeText(adapter.context, "商品下架成功", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.goodsDownShelf");
                    // Lets other components listening for this action know that goods left the
                    // shelf.
                    adapter.context.sendBroadcast(intent);

                } else {
                    adapter.progressView.setVisibility(View.GONE);
                    Toast.makeText(adapter.context, "商品下架失败，网络连接或服务器出错!", Toast.LENGTH_SHORT)
                            .show();
                }

                break;

            case 1: // 热卖
                Bundle data = msg.getData();
                HttpResult result = (HttpResult) data.getSerializable("result");
                if (result.isSuccess()) {
                    // Reads the stored "goodsexp" version and requests changes since then under
                    // code 2, so the list redraws only when that sync replies.
                    String lastTime = VersionDao.getInstance()
                            .getVersionValue("goodsexp");

                    GoodsHttpInterface httpInterface = new GoodsHttpInterface(adapter.context,
                            adapter.handler, 2);
                    httpInterface.syncExp(lastTime);

                } else {
                    // isHot stays at the value HotClickListener already set in memory.
                    Toast.makeText(adapter.context, "热卖状态改变失败，网络连接或服务器出错!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: // 热卖后刷新
                Bundle data2 = msg.getData();
                HttpResult result2 = (HttpResult) data2.getSerializable("result");
                if (result2.isSuccess()) {
                    GoodsDao goods = GoodsDao.getInstance();
                    // isHot was already toggled locally by HotClickListener, so saving and
                    // redrawing shows the new state.
                    goods.saveGoods(adapter.hotGoods);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.progressView.setVisibility(View.GONE);
                    Toast.makeText(adapter.context, "热卖状态改变成功，但是刷新失败!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: // 置顶
                Bundle data3 = msg.getData();
                HttpResult result3 = (HttpResult) data3.getSerializable("result");
                if (result3.isSuccess()) {
                    adapter.progressView.setVisibility(View.GONE);
                    GoodsDao goods = GoodsDao.getInstance();
                    // Saved first, then items are re-sorted with GoodsComparator so the new top
                    // value moves the row before the redraw.
                    goods.saveGoods(adapter.topGoods);
                    adapter.sortGoods(adapter.items);
                    adapter.notifyDataSetChanged();

                } else {
                    adapter.progressView.setVisibility(View.GONE);
                    Toast.makeText(adapter.context, "置顶失败", Toast.LENGTH_SHORT).show();
                }
                break;
            
            // Reached only from the down-shelf success path, so the failure text reports the
            // down-shelf as done.
            case 4: // 取消促销
                Bundle bundle1 = msg.getData();
                HttpResult ret2 = (HttpResult) bundle1
                        .getSerializable("result");
                if (ret2.isSuccess()) {
                    Intent update = new Intent();
                    update.setAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_editor_success");
                    adapter.context.sendBroadcast(update);

                    XunXinBizApplication.dispatchBroadcast(String.valueOf(
                                    AccountSettings.getInstance().getStoreId()), RoleType.all,
                            106, "商品");
                    XunXinBizApplication.broadcastToStaff
                            (11);
                } else {
                    Toast.makeText(adapter.context, "商品下架成功，但取消该商品促销时失败",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
