/*
 * Sends union-order requests through ApiHttpRequest and applies successful replies to the local
 * order tables. syncUnionOrders fetches changes page by page. Each syncdata reply deletes the
 * listed union orders, saves the new ones and stores the returned version. It then either requests
 * the next page with that version or broadcasts DownUnionOrderData. The private helpers confirm,
 * mark as delivered, close or delete rows in OrderDao for the order actions. Every reply, handled
 * or not, ends in sendResult with an empty Bundle.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.UnionOrder;
import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.lib.xxbiz.dao.UnionOrderDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义联盟店铺的销售订单Http接口
 */
public class UnionOrderHttpInterface extends BaseHttpInterface implements ResultCallback {

    public UnionOrderHttpInterface(Context context, Handler handler, int requestCode) {
        super(context, handler, requestCode);
    }

    /**
     * 保存订单数据
     *
     */
    private boolean saveOrderData(JSONObject data) throws JSONException {
        final ArrayList<UnionOrder> orders = new ArrayList<>();
        final UnionOrderDao orderDao = UnionOrderDao.getInstance();

        // ditems lists the ids to remove, and each entry is read as a string.
        JSONArray ditems = data.getJSONArray("ditems");
        String IDs[] = new String[ditems.length()];
        for (int i = 0; i < ditems.length(); i++) {
            IDs[i] = ditems.getString(i);
        }

        // Deletion runs before the inserts, so an order listed in both ditems and citems ends up
        // saved.
        orderDao.deleteByIds(IDs);

        JSONArray citems = data.getJSONArray("citems");
        for (int i = 0; i < citems.length(); i++) {
            JSONObject json = citems.getJSONObject(i);
            UnionOrder order = new UnionOrder(json);
            orders.add(order);
        }

        // All parsed orders are handed over in one call. A citems entry that is not an object
        // throws before this line, so nothing from citems is saved, although the deletions have
        // already happened.
        orderDao.saveAll(orders);
        return true;
    }

    private boolean deleteOrders(JSONObject data) throws JSONException {
        final OrderDao orderDao = OrderDao.getInstance();

        // Here citems is one comma-separated string, so "12,15" deletes ids 12 and 15 from
        // OrderDao, not from the union table.
        String IDs[] = data.getString("citems").split(",");
        orderDao.deleteByIds(IDs);

        return true;
    }

    /**
     * 更新本地订单为close
     *
     */
    private boolean closeOrders(JSONObject data) throws JSONException {
        final OrderDao orderDao = OrderDao.getInstance();
        int orderId = data.getInt("order_id");
        String reason = data.getString("close_reason");
        int orderTime = data.getInt("ordertime");
        // The id, reason and ordertime from the reply go to closeOrder together with the fixed
        // argument 3.
        orderDao.closeOrder(orderId, reason, orderTime, 3);

        return true;
    }

    /**
     * 更新本地订单发货状态
     *
     */
    private boolean updateDelivery(JSONObject data) throws JSONException {
        final OrderDao orderDao = OrderDao.getInstance();

        int uniqueId = data.getInt("order_id");
        int orderTime = data.getInt("ordertime");

        // The new state comes from changestate in the reply; confirmOrders makes the same update
        // with a fixed 1.
        int receiveState = data.getInt("changestate");
        orderDao.updateState(uniqueId, orderTime, receiveState);

        return true;
    }

    /**
     * 更新本地订单confirm状态
     *
     */
    private boolean confirmOrders(JSONObject data) throws JSONException {
        final OrderDao orderDao = OrderDao.getInstance();

        int uniqueId = data.getInt("order_id");
        int orderTime = data.getInt("ordertime");

        int receiveState = 1;
        orderDao.updateState(uniqueId, orderTime, receiveState);

        return true;
    }

    /**
     * 确认联盟订单
     */
    public void confirmUnionOrder(int unionOrderId) {
        // Unlike syncUnionOrders, this builds the task outside a try block, so an exception from
        // ApiHttpRequest reaches the caller.
        ApiHttpRequest task = new ApiHttpRequest("act=unionorder&op=confirm", this, null);
        task.addParam("union_id", String.valueOf(unionOrderId));
        task.start();
    }

    /**
     * 取消联盟订单
     */
    public void cancelUnionOrder(int unionOrderId, String reason, String restoredStorage) {
        ApiHttpRequest task = new ApiHttpRequest("act=unionorder&op=cancelUnionOrder", this, null);
        task.addParam("union_id", String.valueOf(unionOrderId));
        task.addParam("cancel_reason", reason);
        task.addParam("restored_storage", restoredStorage);
        task.start();
    }

    /**
     * 同步本地联盟订单
     *
     */
    public void syncUnionOrders(String version) {
        try {
            System.out.println("unionorder数据开始发送" + version);
            ApiHttpRequest task = new ApiHttpRequest("act=unionorder&op=syncdata", this, null);
            // The reply's version is saved and, when hasmore is true, passed straight back here to
            // fetch the next page.
            task.addParam("version", version);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(String path, Object requestParameter, HttpResult result) {
        // Left empty; receivers get only the HttpResult.
        Bundle data = new Bundle();
        boolean success = false;
        try {
            if (result.isSuccess()) {
                // 操作成功，则解析结果
                JSONObject resultObj = result.getJsonData();
                // datas is read as an object before any branch, so a reply whose datas is missing
                // or is not an object throws and skips every branch.
                JSONObject datas = resultObj.getJSONObject("datas");
                System.out.println("unionorder数据来了" + resultObj.toString());
                if ("act=unionorder&op=syncdata" == path) { // 下载完成所有订单
                    // 保存订单数据
                    if (saveOrderData(datas)) {
                        // 更新版本号
                        String version = resultObj.getString("version");
                        // The version is saved before hasmore is checked, so the stored version
                        // always matches the last page saved, even if a later page fails.
                        VersionDao.getInstance().setVersion("unionorder", version);

                        if (resultObj.getBoolean("hasmore")) {
                            // 还有更多数据
                            syncUnionOrders(version);
                        } else {
                            VersionDao.getInstance().setVersion("unionorder", resultObj.getString("version"));// 保存联盟订单的version

                            Intent intent2 = new Intent();
                            intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownUnionOrderData");
                            // Tells receivers the sync has finished; the same broadcast is sent
                            // below when a sync reply fails.
                            appContext.sendBroadcast(intent2);

                        }
                    } else {
                        Log.v("UnionOrderHttpInterface", "插入数据库失败");
                        Intent intent2 = new Intent();
                        intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownUnionOrderData");
                        appContext.sendBroadcast(intent2);
                    }

                } else if ("act=order&op=confirm" == path) { //更新本地订单确认状态
                    if (!confirmOrders(datas)) {
                        Log.v("UnionOrderHttpInterface", "操作本地数据库失败");
                    }
                } else if ("act=order&op=deliverynew" == path) { //更新本地订单发货状态
                    if (!updateDelivery(datas)) {
                        Log.v("UnionOrderHttpInterface", "操作本地数据库失败");
                    }
                } else if ("act=order&op=close" == path) { //更新本地订单为关闭状态
                    if (!closeOrders(datas)) {
                        Log.v("UnionOrderHttpInterface", "操作本地数据库失败");
                    }
                } else if ("act=order&op=delete" == path) { //删除本地订单
                    if (!deleteOrders(datas)) {
                        Log.v("UnionOrderHttpInterface", "操作本地数据库失败");
                    }
                } else if ("act=order&op=deleteNoPay" == path) { //删除本地订单（无付款的订单）
                    if (!deleteOrders(datas)) {
                        Log.v("UnionOrderHttpInterface", "操作本地数据库失败");
                    }
                }
                // Set only when no exception occurred; a parse or database error keeps it false.
                success = true;
            } else {
                success = false;
            }
            if (result.code == -1 && "act=order&op=syncdata" == path) {
                success = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if ("act=order&op=syncdata" == path) {
                success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if ("act=order&op=syncdata" == path) {
                success = false;
            }
        }
        if (!success) {
            // A failed or unparsable syncdata reply still broadcasts DownUnionOrderData, so
            // receivers learn that the sync has ended either way.
            if ("act=unionorder&op=syncdata" == path) {
                Intent intent2 = new Intent();
                intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownUnionOrderData");
                appContext.sendBroadcast(intent2);
            }
        }

        // Runs after every reply, including failed ones.
        sendResult(data, result);
    }

    /**
     * 发货
     */
    public void deliverUnionOrder(int unionOrderId) {
        ApiHttpRequest task = new ApiHttpRequest("act=unionorder&op=delivery", this, null);
        task.addParam("union_id", String.valueOf(unionOrderId));
        task.start();
    }

    /**
     * 删除联盟订单
     */
    public void deleteUnionOrder(int unionOrderId) {
        // The id is sent as its decimal string under union_id, the same key that the confirm,
        // cancel and delivery requests use.
        ApiHttpRequest task = new ApiHttpRequest("act=unionorder&op=deleteUnionOrder", this, null);
        task.addParam("union_id", String.valueOf(unionOrderId));
        task.start();
    }
}
