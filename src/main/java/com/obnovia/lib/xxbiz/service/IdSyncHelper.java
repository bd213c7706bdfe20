/*
 * Order operations funnel through getTask, which builds a new OrderHttpInterface on every call
 * from the shared static context and the caller's handler and mode, then invokes one request on
 * it. Because context and task are static, constructing any IdSyncHelper replaces the context for
 * all instances, and task holds only the most recently built interface. The list-based deletes
 * join order ids into one comma-separated string.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.sync.OrderHttpInterface;

public class IdSyncHelper {
    public static Context context;

    public static OrderHttpInterface task = null;

    public IdSyncHelper(Context c) {
        context = c;
    }

    /**
     * Never reuses the previous task; each call overwrites the static field and uses whatever
     * context the last constructor stored, null if none has run.
     */
    public static OrderHttpInterface getTask(Handler h, int m) {
        task = new OrderHttpInterface(context, h, m);
        return task;
    }

    public void acceptOrder(int orderId, Handler h, int m) {
        getTask(h, m).requestConfirmOrder(orderId);
    }

    public void deliverOrderByLogistics(int orderId, String expressNo, Handler h,
            int m) {
        getTask(h, m).requestDeliveryWithWaybill(orderId, expressNo);
    }

    public void cancelOrderByAdmin(int orderId, String field1, String field2,
            String field3, Handler h, int m) {
        getTask(h, m)
                .requestCloseOrder(orderId, field1, field2, field3);
    }

    public void syncText(Handler h, int m, String version) {
        getTask(h, m).syncOrder(version);
    }

    /**
     * Same order sync as syncText, but built with no handler and mode 0.
     */
    public void syncDefault(String version) {
        getTask(null, 0).syncOrder(version);
    }

    /**
     * Orders with ids 3, 7 and 9 give "3,7,9": every id but the last gets a trailing comma. An
     * empty list still sends the empty string.
     */
    public void deleteOrders(List<OrderBean> ids, Handler h, int m) {
        String orderIdStr = "";
        for (int i = 0; i < ids.size(); i++) {
            if (i < ids.size() - 1) {
                orderIdStr += String.valueOf(ids.get(i).orderId) + ",";
            } else if (i == ids.size() - 1) {
                orderIdStr += String.valueOf(ids.get(i).orderId);
            }
        }

        getTask(h, m).requestDeleteOrder(orderIdStr);
    }

    public void deliverOrder(int orderId, Handler h, int m) {
        getTask(h, m).requestDeliverOrder(orderId);
    }

    public void removeByIdAndText(int orderId, String reason, Handler h,
            int m) {
        getTask(h, m).requestCloseOrderWithReason(orderId, reason);
    }

    public void deleteNoPayOrders(List<OrderBean> ids, Handler h, int m) {
        String orderIdStr = "";
        // Same join as deleteOrders, sent to requestDeleteUnpaidOrder.
        for (int i = 0; i < ids.size(); i++) {
            if (i < ids.size() - 1) {
                orderIdStr += String.valueOf(ids.get(i).orderId) + ",";
            } else if (i == ids.size() - 1) {
                orderIdStr += String.valueOf(ids.get(i).orderId);
            }
        }

        getTask(h, m).requestDeleteUnpaidOrder(orderIdStr);
    }

    /**
     * Sends one id to the same delete request that deleteOrders uses for a joined list.
     */
    public void discardOrder(int orderId, Handler h, int m) {
        getTask(h, m).requestDeleteOrder(String.valueOf(orderId));
    }

    /**
     * Sends one id to the unpaid-order delete that deleteNoPayOrders uses for a joined list.
     */
    public void closeChangedOrder(int orderId, Handler h, int m) {
        getTask(h, m).requestDeleteUnpaidOrder(String.valueOf(orderId));
    }
}
