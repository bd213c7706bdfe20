/*
 * Stores UnionOrder records in the SQLite "unionorder" table through one shared instance, with
 * UnionOrderColumns mapping rows to and from objects. save and saveAll upsert: they update a fixed
 * set of status and time columns by unionorder_id and insert the full record when no row was
 * changed. The write methods are synchronized on the shared instance and use transactions, so a
 * batch is kept or rolled back as a whole. Reads filter by unionorder_state and sort newest
 * create_time first.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxbiz.bean.UnionOrder;
import com.obnovia.lib.xxbiz.database.UnionOrderColumns;

import java.util.ArrayList;
import java.util.List;

public class UnionOrderDao extends BaseDao {
    private static UnionOrderDao instance = null;

    public UnionOrderDao() {
        super("xxorder");
    }

    // 同步锁，避免发出再次新建实例
    public synchronized static UnionOrderDao getInstance() {
        if (instance == null) {
            instance = new UnionOrderDao();
        }
        return instance;
    }

    /**
     * Returns the orders newest first by create_time; an empty list means no order has that state.
     */
    public List<UnionOrder> getOrdersByStatus(int state) {
        List<UnionOrder> list = new ArrayList<UnionOrder>();
        SQLiteDatabase db = getReadableDb();
        Cursor cursor = null;
        // An empty selection adds no WHERE clause, which is why the argument array stays empty for
        // the -1 case.
        String selection = "";
        String[] selectionArgs = new String[0];
        // -1 selects orders of every state
        if (state != -1) {
            selection = "unionorder_state=?";
            selectionArgs = new String[]{String.valueOf(state)};
        }

        cursor = db.query("unionorder", UnionOrderColumns.COLUMNS, selection, selectionArgs, null, null,
                "create_time desc");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(UnionOrderColumns.fromCursor(cursor));
            }
            cursor.close();
        }
        return list;
    }

    public synchronized void save(UnionOrder unionOrder) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            // For an order that already exists, only these ten columns are overwritten; the full
            // column set from toValues is written only when a new row is inserted.
            ContentValues values = new ContentValues();
            values.put("order_state", unionOrder.orderState);
            values.put("unionorder_state", unionOrder.unionOrderState);
            values.put("create_time", unionOrder.createTime);
            values.put("jiedan_time", unionOrder.jiedanTime);
            values.put("delivery_time", unionOrder.deliveryTime);
            values.put("cancel_time", unionOrder.cancelTime);
            values.put("close_time", unionOrder.closeTime);
            values.put("buyer_id", unionOrder.buyerId);
            values.put("cancel_reason", unionOrder.cancelReason);
            values.put("order_content", unionOrder.orderContent);
            int row = db.update("unionorder", values, "unionorder_id=?",
                    new String[]{String.valueOf(unionOrder.id)});
            // update returns the number of rows changed, so 0 means no row has this unionorder_id
            // and the order is inserted instead.
            if (row == 0) {
                values = UnionOrderColumns.toValues(unionOrder);
                db.insert("unionorder", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The id arrives already as a string. There is no try block or transaction, so a failing
     * delete throws to the caller.
     */
    public void deleteById(String deleteArgs) {
        SQLiteDatabase db = getWritableDb();
        db.delete("unionorder", "unionorder_id=?", new String[]{deleteArgs});
        return;
    }

    /**
     * Applies the same update-then-insert step to each order in one transaction. An exception on
     * any order skips setTransactionSuccessful and rolls back the whole list, including orders
     * already written.
     */
    public synchronized void saveAll(List<UnionOrder> orderList) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            for (UnionOrder unionOrder : orderList) {
                ContentValues values = new ContentValues();
                values.put("order_state", unionOrder.orderState);
                values.put("unionorder_state", unionOrder.unionOrderState);
                values.put("create_time", unionOrder.createTime);
                values.put("jiedan_time", unionOrder.jiedanTime);
                values.put("delivery_time", unionOrder.deliveryTime);
                values.put("cancel_time", unionOrder.cancelTime);
                values.put("close_time", unionOrder.closeTime);
                values.put("buyer_id", unionOrder.buyerId);
                values.put("cancel_reason", unionOrder.cancelReason);
                values.put("order_content", unionOrder.orderContent);
                int row = db.update("unionorder", values, "unionorder_id=?",
                        new String[]{String.valueOf(unionOrder.id)});
                if (row == 0) {
                    values = UnionOrderColumns.toValues(unionOrder);
                    db.insert("unionorder", null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes all listed ids in one transaction, so either every delete is kept or none is; ids
     * with no matching row are passed over without error.
     */
    public void deleteByIds(String[] orderIds) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            for (int i = 0; i < orderIds.length; i++) {
                db.delete("unionorder", "unionorder_id=?", new String[]{orderIds[i]});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
