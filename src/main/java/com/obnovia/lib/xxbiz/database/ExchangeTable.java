/*
 * Maps GiftExchange beans to and from rows of an exchange table. The thirteen fields written by
 * toContentValues are the same thirteen that fromCursor reads back. fromCursor indexes the cursor
 * by position from 1 to 13, matching the columns array after _id, so a cursor from any other
 * projection would hand wrong values to every field.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import com.obnovia.lib.xxbiz.bean.GiftExchange;

public final class ExchangeTable implements BaseColumns {

    /**
     * Keys are column names, so the put order here does not matter; only _id is left for the
     * database.
     */
    public static ContentValues toContentValues(GiftExchange bean) {
        ContentValues values = new ContentValues();
        values.put("exchange_id", bean.exchangeId);
        values.put("store_id", bean.storeId);
        values.put("present_id", bean.presentId);
        values.put("present_name", bean.presentName);
        values.put("member_id", bean.memberId);
        values.put("member_name", bean.memberName);
        values.put("exchange_type", bean.exchangeType);
        values.put("exchange_time", bean.exchangeTime);
        values.put("finished_time", bean.finishedTime);
        values.put("exchange_code", bean.exchangeCode);
        values.put("present_url", bean.presentUrl);
        values.put("type", bean.type);
        values.put("day", bean.day);
        return values;
    }

    /**
     * Positions 4 (present_name), 6 (member_name), 10 (exchange_code) and 11 (present_url) are
     * read as text and all others as int. The cursor must be positioned on a row.
     */
    public static GiftExchange fromCursor(Cursor cursor) {
        GiftExchange bean = new GiftExchange();
        bean.exchangeId = cursor.getInt(1);
        bean.storeId = cursor.getInt(2);
        bean.presentId = cursor.getInt(3);
        bean.presentName = cursor.getString(4);
        bean.memberId = cursor.getInt(5);
        bean.memberName = cursor.getString(6);
        bean.exchangeType = cursor.getInt(7);
        bean.exchangeTime = cursor.getInt(8);
        bean.finishedTime = cursor.getInt(9);
        bean.exchangeCode = cursor.getString(10);
        bean.presentUrl = cursor.getString(11);
        bean.type = cursor.getInt(12);
        bean.day = cursor.getInt(13);
        return bean;
    }

    /**
     * The position of each name is the index fromCursor uses, for example day is 13.
     */
    public static final String[] columns = new String[]{"_id", "exchange_id", "store_id", "present_id",
            "present_name", "member_id", "member_name", "exchange_type", "exchange_time", "finished_time",
            "exchange_code", "present_url", "type", "day"};
}
