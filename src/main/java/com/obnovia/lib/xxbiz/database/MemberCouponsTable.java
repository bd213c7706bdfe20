/*
 * Converts CouponBean, which pairs a member_id with a coupons_id, to and from rows of a member
 * coupon table. Each of its seventeen fields maps to one column. toContentValues keys them by
 * name, while fromCursor reads them by position 1 to 17 from a cursor whose projection is the
 * columns array; the first entry, _id, is skipped.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.CouponBean;

public class MemberCouponsTable implements BaseColumns {

    public static ContentValues toContentValues(CouponBean bean) {
        ContentValues values = new ContentValues();
        // The two fields differ by one letter: couponId fills membercoupons_id and couponsId fills
        // coupons_id, so swapping them would link the row to the wrong coupon.
        values.put("membercoupons_id", bean.couponId);
        values.put("store_id", bean.storeId);
        values.put("member_id", bean.memberId);
        values.put("coupons_id", bean.couponsId);
        values.put("coupons_name", bean.couponsName);
        values.put("coupons_money", bean.couponsMoney);
        values.put("limit_time", bean.limitTime);
        values.put("limit_money", bean.limitMoney);
        values.put("create_time", bean.createTime);
        values.put("end_time", bean.endTime);
        values.put("remark", bean.remark);
        values.put("state", bean.state);
        values.put("bindorder", bean.bindOrder);
        values.put("store_head", bean.storeHead);
        values.put("store_name", bean.storeName);
        values.put("limit_sales", bean.limitSales);
        values.put("limit_class", bean.limitClass);
        return values;
    }

    /**
     * Text is read at positions 5 (coupons_name), 11 (remark), 14 (store_head), 15 (store_name)
     * and 17 (limit_class). The rest, including the money and time fields, are read with getInt.
     */
    public static CouponBean fromCursor(Cursor cursor) {
        CouponBean bean = new CouponBean();
        bean.couponId = cursor.getInt(1);
        bean.storeId = cursor.getInt(2);
        bean.memberId = cursor.getInt(3);
        bean.couponsId = cursor.getInt(4);
        bean.couponsName = cursor.getString(5);
        bean.couponsMoney = cursor.getInt(6);
        bean.limitTime = cursor.getInt(7);
        bean.limitMoney = cursor.getInt(8);
        bean.createTime = cursor.getInt(9);
        bean.endTime = cursor.getInt(10);
        bean.remark = cursor.getString(11);
        bean.state = cursor.getInt(12);
        bean.bindOrder = cursor.getInt(13);
        bean.storeHead = cursor.getString(14);
        bean.storeName = cursor.getString(15);
        bean.limitSales = cursor.getInt(16);
        bean.limitClass = cursor.getString(17);
        return bean;
    }

    /**
     * Eighteen names; adding a column means appending it here and reading it at the next index,
     * 18, in fromCursor.
     */
    public static final String[] columns = new String[] {
            "_id", "membercoupons_id", "store_id", "member_id", "coupons_id", "coupons_name",
            "coupons_money", "limit_time", "limit_money", "create_time", "end_time", "remark", "state", "bindorder",
            "store_head", "store_name", "limit_sales", "limit_class"};
}
