/*
 * Receives the replies to GoodsDownshelfAdapter's requests and updates that adapter. Code 0
 * finishes putting upShelfGoods on shelf. Code 1 finishes deleting deleteGoods and starts a
 * promotion sync whose reply comes back as code 2, which sends a sales update broadcast. Each
 * success branch for codes 0 and 1 saves or deletes the local goods record, sends a goods refresh,
 * removes the row, toggles emptyView and notifies other parties by broadcast.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.service.SalesSyncHelper;
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;

class GoodsHandler extends Handler {
    /**
     * A weak reference, so pending messages do not keep the adapter alive, and any message that
     * arrives after the adapter is collected is dropped.
     */
    WeakReference<GoodsDownshelfAdapter> adapterRef;

    GoodsHandler(GoodsDownshelfAdapter adapterRef) {
        this.adapterRef = new WeakReference<GoodsDownshelfAdapter>(adapterRef);
    }

    @Override
    public void handleMessage(Message msg) {
        GoodsDownshelfAdapter adapter = this.adapterRef.get();
        if (adapter == null) return;

        switch (msg.what) {
            case 0:
                // Each reply carries an HttpResult under the key "result" in its data Bundle.
                HttpResult changeResult = (HttpResult) msg.getData().getSerializable("result");
                if (changeResult.isSuccess()) {
                    // Saves the bean with state 1, which UpShelfClickListener set before sending
                    // the request.
                    GoodsDao.getInstance().saveGoods(adapter.upShelfGoods);
                    GoodsBroadcaster.getInstance().sendGoodsRefresh();

                    adapter.loadingView.setVisibility(View.GONE);
                    // The row is removed before the size check below, so emptyView appears when
                    // the last row leaves.
                    adapter.removeGoods(adapter.upShelfGoods);
                    Toast.makeText(adapter.context, "商品上架成功", Toast.LENGTH_SHORT).show();

                    if (adapter.goods.size() == 0)
                        adapter.emptyView.setVisibility(View.VISIBLE);
                    else {
                        adapter.emptyView.setVisibility(View.GONE);
                    }

                    // Errors from these broadcasts are only printed, and by then the row is
                    // already gone.
                    try {
                        XunXinBizApplication.dispatchBroadcast(AccountSettings.getInstance().getStoreId() + "", RoleType.all, 106, "商品");
                        XunXinBizApplication.broadcastToStaff(11);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    adapter.loadingView.setVisibility(View.GONE);
                    Toast.makeText(adapter.context, "商品上架失败，网络连接或服务器出错!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                HttpResult deleteResult = (HttpResult) msg.getData().getSerializable("result");
                if (deleteResult.isSuccess()) {
                    // The sync reply comes back to this same handler with code 2; this line reads
                    // deleteGoods.promotion.salesId.
                    SalesSyncHelper salesHelper = new SalesSyncHelper(adapter.context, adapter.handler);
                    salesHelper.syncById(adapter.deleteGoods.promotion.salesId, adapter.handler, 2);
                    // The local record is deleted using goodsId converted to text.
                    GoodsDao.getInstance().deleteGoodsById(adapter.deleteGoods.goodsId + "");
                    GoodsBroadcaster.getInstance().sendGoodsRefresh();

                    adapter.loadingView.setVisibility(View.GONE);
                    adapter.removeGoods(adapter.deleteGoods);
                    Toast.makeText(adapter.context, "商品删除成功", Toast.LENGTH_SHORT).show();

                    if (adapter.goods.size() == 0)
                        adapter.emptyView.setVisibility(View.VISIBLE);
                    else {
                        adapter.emptyView.setVisibility(View.GONE);
                    }

                    XunXinBizApplication.dispatchBroadcast(AccountSettings.getInstance().getStoreId() + "", RoleType.all, 106, "商品");
                    XunXinBizApplication.broadcastToStaff(11);
                } else {
                    adapter.loadingView.setVisibility(View.GONE);
                    Toast.makeText(adapter.context, "商品删除失败，网络连接或服务器出错!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                HttpResult result = (HttpResult) msg.getData().getSerializable("result");
                if (result.isSuccess()) {
                    Intent intent = new Intent();
                    // Components that listen for this action learn that the sales data was
                    // updated.
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_editor_success");
                    adapter.context.sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }
}
