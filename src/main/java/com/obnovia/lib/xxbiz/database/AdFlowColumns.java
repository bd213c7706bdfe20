/*
 * Maps AdFlow beans to and from rows of the adflow table created in BizOpenHelper. toValues builds
 * a ContentValues keyed by the column-name constants for inserts or updates. fromCursor rebuilds a
 * bean by reading fixed positions, so it only works on a cursor whose columns come back in the
 * order of COLUMNS. Neither method handles _ID: SQLite assigns it on insert, and fromCursor skips
 * position 0.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.AdFlow;

/**
 * 交易流水
 * 
 */
public final class AdFlowColumns implements BaseColumns {

    /**
     * Projection
     */
    public static final String[] COLUMNS = new String[] {
            AdFlowColumns._ID, // 0
            AdFlowColumns.FLOW_ID, // 1
            AdFlowColumns.AD_ID, // 2
            AdFlowColumns.AD_STORE_ID, // 3
            AdFlowColumns.AD_STORE_NAME, // 4
            AdFlowColumns.FLOW_STORE_ID, // 5
            AdFlowColumns.FLOW_STORE_NAME, // 6
            AdFlowColumns.USER_ID, // 7
            AdFlowColumns.USER_ACCOUNT, // 8
            AdFlowColumns.TIME, // 9
            AdFlowColumns.COMMISSION, // 10
            AdFlowColumns.PERCENT, // 11
            AdFlowColumns.OUTLAY, // 12
            AdFlowColumns.STATE, // 13
            AdFlowColumns.SOURCE, // 14
            AdFlowColumns.TYPE, // 15
            AdFlowColumns.REMARKS, // 16
    };

    /**
     * Each constant below must match a column name in the adflow create statement in
     * BizOpenHelper; renaming one here without changing the table makes inserts and queries fail
     * on that column.
     */
    public static final String FLOW_ID = "flow_id";

    public static final String AD_ID = "ad_id";

    public static final String AD_STORE_ID = "ad_store_id";

    public static final String AD_STORE_NAME = "ad_store_name";

    public static final String FLOW_STORE_ID = "flow_store_id";

    public static final String FLOW_STORE_NAME = "flow_store_name";

    public static final String USER_ID = "user_id";

    public static final String USER_ACCOUNT = "user_account";

    public static final String TIME = "time";

    public static final String COMMISSION = "commission";

    public static final String PERCENT = "percent";

    public static final String OUTLAY = "outlay";

    public static final String STATE = "state";

    public static final String SOURCE = "source";

    public static final String TYPE = "type";

    public static final String REMARKS = "remarks";

    /**
     * Copies every bean field except the row id into the result, so passing it to update
     * overwrites all sixteen data columns of each matched row at once.
     */
    public static ContentValues toValues(AdFlow flow) {
        ContentValues values = new ContentValues();

        values.put(FLOW_ID, flow.flowId);
        values.put(AD_ID, flow.adId);
        values.put(AD_STORE_ID, flow.adStoreId);
        values.put(AD_STORE_NAME, flow.adStoreName);
        values.put(FLOW_STORE_ID, flow.flowStoreId);
        values.put(FLOW_STORE_NAME, flow.flowStoreName);
        values.put(USER_ID, flow.userId);
        values.put(USER_ACCOUNT, flow.userAccount);
        values.put(TIME, flow.time);
        values.put(COMMISSION, flow.commission);
        values.put(PERCENT, flow.percent);
        values.put(OUTLAY, flow.outlay);
        values.put(STATE, flow.state);
        values.put(SOURCE, flow.source);
        values.put(TYPE, flow.type);
        values.put(REMARKS, flow.remarks);

        return values;
    }

    /**
     * The cursor must already be positioned on a row. Index 1 is FLOW_ID because index 0 of
     * COLUMNS is _ID, and every later index follows COLUMNS, so the two must change together. For
     * example, inserting a column after AD_ID would make getInt(3) read that column instead of
     * AD_STORE_ID.
     */
    public static AdFlow fromCursor(Cursor cursor) {
        AdFlow flow = new AdFlow();

        flow.flowId = cursor.getInt(1);
        flow.adId = cursor.getInt(2);
        flow.adStoreId = cursor.getInt(3);
        flow.adStoreName = cursor.getString(4);
        flow.flowStoreId = cursor.getInt(5);
        flow.flowStoreName = cursor.getString(6);
        flow.userId = cursor.getInt(7);
        flow.userAccount = cursor.getString(8);
        // time lives in an integer column and is read back as a 32-bit int.
        flow.time = cursor.getInt(9);
        flow.commission = cursor.getDouble(10);
        flow.percent = cursor.getDouble(11);
        flow.outlay = cursor.getDouble(12);
        flow.state = cursor.getInt(13);
        flow.source = cursor.getInt(14);
        flow.type = cursor.getInt(15);
        flow.remarks = cursor.getString(16);

        return flow;
    }
}
