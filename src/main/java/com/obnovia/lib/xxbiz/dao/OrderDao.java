/*
 * Reads and writes the xxorder table through one lazily created shared instance, turning cursor
 * rows into OrderBean objects with OrderTable.fromCursor. The read methods filter by buyer or by
 * order_state codes. Each one then either counts the matching rows or builds beans, newest
 * create_time first. getOrders also looks up each item's goods_figure in xxgoods to fill image
 * URLs. The write methods change the state, timestamps, top value or close details of one order.
 * saveAll and deleteByIds run a whole batch inside one transaction, so an exception in the loop
 * rolls the batch back.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.database.OrderTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDao extends BaseDao {
    /**
     * Created on the first getInstance call and reused after that; getInstance is synchronized, so
     * concurrent first calls get the same object.
     */
    private static OrderDao instance = null;

    public OrderDao() {
        // Gives BaseDao the same table name that every query in this class also names directly.
        super("xxorder");
    }

    public static synchronized OrderDao getInstance() {
        if (instance == null) {
            instance = new OrderDao();
        }
        return instance;
    }

    /**
     * 统计购买者的订单总数量
     */
    public int getOrderCount(String buyerId) {
        SQLiteDatabase sqldb = this.getReadableDb();
        String where = "buyer_id=?";
        String[] whereArgs = new String[]{buyerId};
        // Counts by fetching the buyer's rows and reading getCount, so the sort order has no
        // effect on the result.
        Cursor c = sqldb.query("xxorder", OrderTable.columns, where,
                whereArgs, null, null, "create_time desc");
        // Stays 0 when the query returns a null cursor.
        int size = 0;
        if (c != null) {
            size = c.getCount();
            c.close();
        }
        return size;
    }

    /**
     * 按订单状态ID搜索订单，-1表示全部
     */
    public List listByState(int stateId) {
        List ls = new ArrayList();
        SQLiteDatabase sqldb = this.getReadableDb();

        String where = "";
        String[] whereArgs = null;
        Cursor c = null;
        // A stateId of -1 applies no filter, so every order is listed.
        if (stateId == -1) {
            c = sqldb.query("xxorder", OrderTable.columns, null, null,
                    null, null, "create_time desc");
        } else {
            // Each branch binds its single placeholder to stateId. For 3 the clause is
            // order_state>=3 except 6 and 7, so an order in state 5 matches but one in state 7
            // does not. For 2 it matches state 2 or state 7. Any other value must match exactly.
            if (stateId == 3) {
                where = "order_state>=? and order_state!=7 and order_state!=6";
            } else if (stateId == 2) {
                where = "order_state=? or order_state=7 ";
            } else {
                where = "order_state=?";
            }
            whereArgs = new String[]{String.valueOf(stateId)};
            c = sqldb.query("xxorder", OrderTable.columns, where,
                    whereArgs, null, null, "create_time desc");
        }

        if (c != null) {
            while (c.moveToNext()) {
                // One bean is built per row, in the cursor's create_time-descending order.
                OrderBean bean = OrderTable.fromCursor(c);
                ls.add(bean);
            }
            c.close();
        }
        return ls;
    }

    /**
     * 搜索指定买家的订单（stateId为-1时），否则按订单状态搜索，并填充商品图片地址
     */
    public List getOrders(int stateId, String buyerId) {
        List ls = new ArrayList();
        SQLiteDatabase sqldb = this.getReadableDb();

        String where = "";
        String[] whereArgs = null;
        Cursor c = null;
        // With -1 only buyerId filters the rows; any other stateId filters by state alone, and
        // buyerId is not used.
        if (stateId == -1) {
            where = "buyer_id=?";
            whereArgs = new String[]{buyerId};
            c = sqldb.query("xxorder", OrderTable.columns, where,
                    whereArgs, null, null, "create_time desc");
        } else {
            where = "order_state=?";
            whereArgs = new String[]{String.valueOf(stateId)};
            c = sqldb.query("xxorder", OrderTable.columns, where,
                    whereArgs, null, null, "create_time desc");
        }

        if (c != null) {
            while (c.moveToNext()) {
                OrderBean bean = OrderTable.fromCursor(c);
                // Runs one extra query on xxgoods per item, keyed by that item's goodsId, while
                // the outer order cursor is still open.
                for (int i = 0; i < bean.items.size(); i++) {
                    Cursor goodsCur = sqldb.query("xxgoods",
                            new String[]{"goods_figure"}, "goods_id=?",
                            new String[]{String.valueOf(((GoodsBean) bean.items.get(i)).goodsId)}, null, null, null, null);
                    Log.v("", "");
                    String figUrl="";
                    if (goodsCur != null && goodsCur.moveToFirst()) {
                        Log.v("", "");
                        figUrl = goodsCur.getString(goodsCur.getColumnIndex("goods_figure"));
                    }
                    if (goodsCur != null) {
                        goodsCur.close();
                    }
                    Log.v("", "");
                    JSONArray jsonArray = null;
                    try {
                        // A null or empty figure becomes an empty string, which the JSONArray
                        // constructor rejects with a JSONException. The catch below then leaves
                        // that item's imageUrls untouched.
                        if(figUrl==null||TextUtils.isEmpty(figUrl)){
                            figUrl = "";
                        }
                        // goods_figure is read as a JSON array of objects that each carry a url
                        // key; for example [{"url":"a"},{"url":"b"}] yields the list [a, b].
                        jsonArray = new JSONArray(figUrl);
                        List<String> urls = null;
                        int len = jsonArray.length();
                        // urls is created only for a non-empty array, so [] also leaves the item's
                        // existing imageUrls in place.
                        if (len > 0) {
                            urls = new ArrayList();
                        }
                        for (int j = 0; j < len; j++) {
                            // An element that is not an object, or has no url key, throws a
                            // JSONException here; the URLs collected so far are dropped and the
                            // item keeps its old imageUrls.
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            urls.add(jsonObject.getString("url"));
                        }
                        if (urls != null) {
                            ((GoodsBean) bean.items.get(i)).imageUrls = urls;
                        }
                    } catch (JSONException e) {
                        // A bad figure affects only the current item; the loop goes on with the
                        // next item and the order is still added.
                        e.printStackTrace();
                    }
                }
                ls.add(bean);
            }


            c.close();
        }
        return ls;
    }

    /**
     * 统计指定订单状态的订单数量，-1表示全部
     */
    public int countByState(int stateId) {
        List ls = new ArrayList();
        SQLiteDatabase sqldb = this.getReadableDb();

        String where = "";
        String[] whereArgs = null;
        Cursor c = null;
        if (stateId == -1) {
            c = sqldb.query("xxorder", OrderTable.columns, null, null,
                    null, null, "create_time desc");
        } else {
            // Unlike listByState, state 3 has no range rule here, so it counts only orders whose
            // state is exactly 3; state 2 still takes in state 7.
            if (stateId == 2) {
                where = "order_state=? or order_state=7";
            } else {
                where = "order_state=?";
            }
            whereArgs = new String[]{String.valueOf(stateId)};
            c = sqldb.query("xxorder", OrderTable.columns, where,
                    whereArgs, null, null, "create_time desc");
        }
        int size = 0;
        if (c != null) {
            // The count comes from getCount on the full result, or stays 0 for a null cursor.
            size = c.getCount();
            c.close();
        }
        return size;
    }

    /**
     * 待发货部分：送货时间不早于起始时间，并且订单状态为2或3的订单数量
     */
    public int countDelivering() {
        int size = 0;
        SQLiteDatabase sqldb = this.getReadableDb();
        // delivery_time must be at least the value from DateUtil.getStartTime(), and the two state
        // placeholders are bound to 2 and 3.
        Cursor cur = sqldb
                .rawQuery(
                        "select order_id from xxorder where delivery_time >= ? and ( order_state =? or order_state=? )",
                        new String[]{
                                String.valueOf(DateUtil.getStartTime()),
                                "2",
                                "3"});
        if (cur != null) {
            size = cur.getCount();
            cur.close();
        }
        return size;
    }

    /**
     * 订单状态为2或3的订单数量
     */
    public int countPendingOrders() {
        int size = 0;
        SQLiteDatabase sqldb = this.getReadableDb();
        // Uses the same state filter as countDelivering without the time bound, so this count is
        // never smaller than that one.
        Cursor cur = sqldb
                .rawQuery(
                        "select order_id from xxorder where order_state =? or order_state=?",
                        new String[]{"2", "3"});
        if (cur != null) {
            size = cur.getCount();
            cur.close();
        }
        return size;
    }

    /**
     * 订单详情查看
     */
    public OrderBean findById(int orderId) {
        // Starts from an empty bean, so an unknown orderId returns a blank OrderBean rather than
        // null.
        OrderBean u = new OrderBean();

        SQLiteDatabase sqldb = this.getReadableDb();

        String whereClause = "order_id=?";

        String[] whereArgs = new String[]{String.valueOf(orderId)};

        // A null projection selects every column. Only the first row is read, so if several rows
        // share the id, the one with the highest top wins.
        Cursor c = sqldb.query("xxorder", null, whereClause,
                whereArgs, null, null, " top DESC");

        if (c.moveToNext()) {
            u = OrderTable.fromCursor(c);
        }
        c.close();
        return u;
    }

    /**
     * 统计销售额：送货时间晚于起始时间，且订单状态为2或3的订单总价之和
     */
    public double sumActiveTotalPrice() {
        double sum = 0.00d;
        SQLiteDatabase sqldb = this.getReadableDb();
        // The time test here is strictly greater, while countDelivering uses >=. An order whose
        // delivery_time equals the start value is counted there but not summed here.
        Cursor cur = sqldb.rawQuery(
                "select * from xxorder where delivery_time > ? ",
                new String[]{String.valueOf(DateUtil.getStartTime())});
        if (cur != null) {
            // Every row past the time bound is mapped, and then the state is filtered in Java.
            // Rows in state 2 worth 10.5, state 3 worth 4.5 and state 1 worth 8 sum to 15.0.
            while (cur.moveToNext()) {
                OrderBean bean = OrderTable.fromCursor(cur);
                if (bean.orderState == 2
                        || bean.orderState == 3) {
                    sum += bean.totalPrice;
                }
            }
            cur.close();
        }
        return sum;
    }

    /**
     * Returns the largest top value in the whole table by sorting descending and reading the first
     * row, or 0 when the table is empty.
     */
    public int getTop() {
        SQLiteDatabase sqldb = this.getReadableDb();
        String order = " top DESC";
        Cursor cur = sqldb.query("xxorder", null, null, null, null, null, order);
        int top = 0;
        if (cur.moveToNext()) {
            top = cur.getInt(cur.getColumnIndex("top"));
        }
        cur.close();
        return top;
    }

    /**
     * Writes the top value of one order; getTop and findById both sort on this column.
     */
    public void setOrderTop(int orderId, int top) {
        SQLiteDatabase sqldb = this.getWritableDb();
        ContentValues cv = new ContentValues();
        cv.put("top", top);
        String where = "order_id=?";
        String[] whereArgs = new String[]{String.valueOf(orderId)};
        sqldb.update("xxorder", cv, where, whereArgs);
    }

    /**
     * Always writes the new state. States 1, 2, 3 and 7 also store the timestamp: 1 into
     * jiedan_time, 2 and 7 into delivery_time, 3 into close_time. Any other state leaves every
     * timestamp column unchanged.
     */
    public void updateState(int orderId, int orderStateTimestamp, int orderState) {
        SQLiteDatabase sqldb = this.getWritableDb();
        ContentValues cv = new ContentValues();
        cv.put("order_state", orderState);
        if (orderState == 1) {
            cv.put("jiedan_time", orderStateTimestamp);
        } else if (orderState == 7) {
            cv.put("delivery_time", orderStateTimestamp);
        } else if (orderState == 3) {
            cv.put("close_time", orderStateTimestamp);
        } else if (orderState == 2) {
            cv.put("delivery_time", orderStateTimestamp);
        }
        String where = "order_id=?";
        String[] whereArgs = new String[]{String.valueOf(orderId)};
        sqldb.update("xxorder", cv, where, whereArgs);
    }

    /**
     * 关闭订单
     */
    public void closeOrder(int orderId, String closeReason, int closeTime, int orderState) {
        // Unlike updateState, close_time and close_reason are written whatever state is passed in.
        SQLiteDatabase sqldb = this.getWritableDb();
        ContentValues cv = new ContentValues();
        cv.put("order_state", orderState);
        cv.put("close_reason", closeReason);
        cv.put("close_time", closeTime);
        String where = "order_id=?";
        String[] whereArgs = new String[]{String.valueOf(orderId)};
        sqldb.update("xxorder", cv, where, whereArgs);
    }

    /**
     * 保存全部
     */
    public synchronized void saveAll(List beans) {
        SQLiteDatabase sqldb = this.getWritableDb();
        try {
            // One transaction covers the whole list. An exception anywhere skips
            // setTransactionSuccessful, so endTransaction rolls back every row; the exception is
            // printed, not rethrown.
            sqldb.beginTransaction();
            for (int i = 0; i < beans.size(); i++) {
                OrderBean ob = (OrderBean) beans.get(i);
                ContentValues cv = new ContentValues();
                cv.put("order_state", ob.orderState);
                cv.put("close_reason", ob.closeReason);
                cv.put("delivery_time", ob.deliveryTime);
                cv.put("jiedan_time", ob.jiedanTime);
                cv.put("close_time", ob.closeTime);
                cv.put("delivery_time", ob.deliveryTime);
                cv.put("pay_isfinish", ob.payIsFinish);
                cv.put("pay_type", ob.payType);
                cv.put("order_membername", ob.orderMemberName);
                cv.put("order_membertel", ob.orderMemberTel);
                cv.put("address", ob.address);
                cv.put("totalprice", ob.totalPrice);
                cv.put("order_content", ob.orderContent);
                cv.put("gou_type", ob.gouType);
                cv.put("waybill_num", ob.waybillNum);

                // Tries an update first, which writes only the columns above and keeps the rest of
                // the row. Only when no row has this order_id is the full bean inserted with
                // OrderTable.toContentValues.
                int impacted = sqldb.update("xxorder", cv, "order_id=?",
                        new String[]{String.valueOf(ob.orderId)});
                if (impacted == 0) {// 如果没有更新，则插入
                    sqldb.insert("xxorder", null,
                            OrderTable.toContentValues(ob));
                }
            }
            sqldb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqldb.endTransaction();
        }
    }

    public void deleteByIds(String[] ids) {
        SQLiteDatabase sqldb = this.getWritableDb();
        try {
            sqldb.beginTransaction();
            // Each id is bound as given and compared with order_id; an id with no row deletes
            // nothing, and the loop goes on.
            for (int i = 0; i < ids.length; i++) {
                sqldb.delete("xxorder", "order_id=?", new String[]{ids[i]});
            }
            sqldb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqldb.endTransaction();
        }
    }
}
