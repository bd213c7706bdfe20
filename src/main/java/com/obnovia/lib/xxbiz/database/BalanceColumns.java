/*
 * Converts BalanceBean objects to and from rows of the balance table. Several column names are
 * short forms that differ from the bean fields: mid holds memberId, sid holds storeId, tid holds
 * typeId and ps holds the remark. fromCursor reads by position and needs a cursor projected with
 * COLUMNS. The row id is not carried over in either direction.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.BalanceBean;

public class BalanceColumns implements BaseColumns {

    /**
     * Projection
     */
    public static final String[] COLUMNS = new String[] {
            BalanceColumns._ID, // 0
            BalanceColumns.BALANCE_ID, // 1
            BalanceColumns.MEMBER_ID, // 2
            BalanceColumns.STORE_ID, // 3
            BalanceColumns.TYPE_ID, // 4
            BalanceColumns.MONEY, // 5
            BalanceColumns.TYPE_NAME, // 6
            BalanceColumns.PS, // 7
            BalanceColumns.ORDER_ID, // 8
            BalanceColumns.MEMBER_NAME, // 9
            BalanceColumns.CREATE_TIME, // 10
    };

    /**
     * These strings must match the column names in the balance create statement in BizOpenHelper,
     * where the same short forms appear.
     */
    public static final String BALANCE_ID = "balance_id";
    public static final String MEMBER_ID = "mid";
    public static final String STORE_ID = "sid";
    public static final String TYPE_ID = "tid";
    public static final String MONEY = "money";
    public static final String TYPE_NAME = "type_name";
    public static final String PS = "ps";
    public static final String ORDER_ID = "orderid";
    public static final String MEMBER_NAME = "member_name";
    public static final String CREATE_TIME = "create_time";

    /**
     * The PS column is filled from bean.remark; every other column takes the field whose name it
     * mirrors.
     */
    public static ContentValues toValues(BalanceBean bean) {
        ContentValues values = new ContentValues();
        values.put(BALANCE_ID, bean.balanceId);
        values.put(MEMBER_ID, bean.memberId);
        values.put(STORE_ID, bean.storeId);
        values.put(TYPE_ID, bean.typeId);
        values.put(MONEY, bean.money);
        values.put(TYPE_NAME, bean.typeName);
        values.put(PS, bean.remark);
        values.put(ORDER_ID, bean.orderId);
        values.put(MEMBER_NAME, bean.memberName);
        values.put(CREATE_TIME, bean.createTime);
        return values;
    }

    /**
     * The cursor must be on a row. Position 0 is _ID and is skipped, position 5 (MONEY) is read as
     * a double, and position 7 (PS) goes back into remark.
     */
    public static BalanceBean fromCursor(Cursor cursor) {
        BalanceBean bean = new BalanceBean();
        bean.balanceId = cursor.getInt(1);
        bean.memberId = cursor.getInt(2);
        bean.storeId = cursor.getInt(3);
        bean.typeId = cursor.getInt(4);
        bean.money = cursor.getDouble(5);
        bean.typeName = cursor.getString(6);
        bean.remark = cursor.getString(7);
        bean.orderId = cursor.getInt(8);
        bean.memberName = cursor.getString(9);
        bean.createTime = cursor.getInt(10);
        return bean;
    }
}
