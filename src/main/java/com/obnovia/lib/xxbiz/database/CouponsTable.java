/*
 * Converts Coupon beans to and from rows of a coupon table in the local Android database.
 * toContentValues builds a row for insert or update without the database's _id. fromCursor reads
 * by position, so it expects a cursor queried with the columns array as projection, where index 0
 * is _id and is skipped.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.Coupon;

public class CouponsTable implements BaseColumns {

    /**
     * Writes all eleven bean fields under their column names; _id is left out, so the row id never
     * comes from the bean.
     */
    public static ContentValues toContentValues(Coupon bean) {
        ContentValues values = new ContentValues();
        values.put("coupons_id", bean.couponsId);
        values.put("store_id", bean.storeId);
        values.put("coupons_name", bean.couponsName);
        values.put("coupons_money", bean.couponsMoney);
        values.put("limit_time", bean.limitTime);
        values.put("use_num", bean.useNum);
        values.put("send_num", bean.sendNum);
        values.put("create_time", bean.createTime);
        values.put("limit_money", bean.limitMoney);
        values.put("limit_sales", bean.limitSales);
        values.put("limit_class", bean.limitClass);
        return values;
    }

    /**
     * Reads positions 1 to 11 in columns order, with the cursor already moved onto a row. Index 3
     * (coupons_name) and 11 (limit_class) are the only text reads.
     */
    public static Coupon fromCursor(Cursor cursor) {
        Coupon bean = new Coupon();
        bean.couponsId = cursor.getInt(1);
        bean.storeId = cursor.getInt(2);
        bean.couponsName = cursor.getString(3);
        bean.couponsMoney = cursor.getInt(4);
        bean.limitTime = cursor.getInt(5);
        bean.useNum = cursor.getInt(6);
        bean.sendNum = cursor.getInt(7);
        bean.createTime = cursor.getInt(8);
        bean.limitMoney = cursor.getInt(9);
        bean.limitSales = cursor.getInt(10);
        bean.limitClass = cursor.getString(11);
        return bean;
    }

    /**
     * Projection order that fromCursor depends on; inserting or reordering a name here shifts
     * every index read there.
     */
    public static final String[] columns = new String[]{"_id", "coupons_id", "store_id", "coupons_name",
            "coupons_money", "limit_time", "use_num", "send_num", "create_time", "limit_money", "limit_sales",
            "limit_class"};

}
