/*
 * Maps FacePayOrder beans to and from rows of a face-pay order table. Every bean field is written
 * by column name and read back by position from a cursor whose projection is the columns array, so
 * the two methods and the array must change together. The three amounts are the only values read
 * as doubles.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.FacePayOrder;

public class FacePayTable implements BaseColumns {

    public static ContentValues toContentValues(FacePayOrder bean) {
        ContentValues values = new ContentValues();
        // orderId is stored under facepay_id, which is a separate column from _id.
        values.put("facepay_id", bean.orderId);
        values.put("store_id", bean.storeId);
        values.put("buyer_id", bean.buyerId);
        values.put("paymoney", bean.payMoney);
        values.put("allmoney", bean.allMoney);
        values.put("discount", bean.discount);
        values.put("pay_type", bean.payType);
        values.put("pay_name", bean.payName);
        values.put("pay_id", bean.payId);
        values.put("pay_success", bean.paySuccess);
        values.put("create_time", bean.createTime);
        values.put("usecoupons", bean.useCoupons);
        values.put("coupons_info", bean.couponsInfo);
        values.put("member_name", bean.memberName);
        // remark is stored under the column named PS; fromCursor reads it back at position 15.
        values.put("PS", bean.remark);
        return values;
    }

    public static FacePayOrder fromCursor(Cursor cursor) {
        FacePayOrder bean = new FacePayOrder();
        bean.orderId = cursor.getInt(1);
        bean.storeId = cursor.getInt(2);
        bean.buyerId = cursor.getInt(3);
        // Positions 4 to 6 (paymoney, allmoney, discount) are read with getDouble, so fractional
        // amounts keep their fractional part.
        bean.payMoney = cursor.getDouble(4);
        bean.allMoney = cursor.getDouble(5);
        bean.discount = cursor.getDouble(6);
        bean.payType = cursor.getInt(7);
        bean.payName = cursor.getString(8);
        bean.payId = cursor.getString(9);
        bean.paySuccess = cursor.getInt(10);
        bean.createTime = cursor.getInt(11);
        bean.useCoupons = cursor.getInt(12);
        bean.couponsInfo = cursor.getString(13);
        bean.memberName = cursor.getString(14);
        bean.remark = cursor.getString(15);
        return bean;
    }

    /**
     * Sixteen names: _id plus one per bean field, so fromCursor's last index is 15.
     */
    public static final String[] columns = new String[]{"_id", "facepay_id", "store_id", "buyer_id", "paymoney",
            "allmoney", "discount", "pay_type", "pay_name", "pay_id", "pay_success", "create_time", "usecoupons",
            "coupons_info", "member_name", "PS"};
}
