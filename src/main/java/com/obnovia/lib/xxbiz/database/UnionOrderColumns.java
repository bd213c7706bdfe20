/*
 * Converts UnionOrder beans to and from rows of the unionorder table. toValues writes every field
 * keyed by the column constants. fromCursor reads the columns by position, with position n being
 * COLUMNS[n], so it needs a cursor queried with COLUMNS as the projection. The bean's id field is
 * stored in unionorder_id, which is separate from the _ID row key that SQLite assigns; neither
 * method touches _ID.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.UnionOrder;

/**
 * Several Java names differ from their SQL column names: TOTAL_PRICE is totalprice, STORE_ID is
 * storeid, AGENT_STORE_ID is agent_storeid, AGENT_STORE_TEL is agent_storetel and AGENT_STORE_NAME
 * is agent_storename. Queries should use the constants instead of spelling the names out.
 */
public final class UnionOrderColumns implements BaseColumns {

    /**
     * Projection
     */
    public static final String[] COLUMNS = new String[] {
            UnionOrderColumns._ID, // 0
            UnionOrderColumns.UNIONORDER_ID, // 1
            UnionOrderColumns.ORDER_ID, // 2
            UnionOrderColumns.ORDER_STATE, // 3
            UnionOrderColumns.CREATE_TIME, // 4
            UnionOrderColumns.JIEDAN_TIME, // 5
            UnionOrderColumns.DELIVERY_TIME, // 6
            UnionOrderColumns.CANCEL_TIME, // 7
            UnionOrderColumns.CLOSE_TIME, // 8
            UnionOrderColumns.BUYER_ID, // 9
            UnionOrderColumns.CANCEL_REASON, // 10
            UnionOrderColumns.TOTAL_PRICE, // 11
            UnionOrderColumns.ORDER_CONTENT, // 12
            UnionOrderColumns.STORE_ID, // 13
            UnionOrderColumns.AGENT_STORE_ID, // 14
            UnionOrderColumns.AGENT_OWNER, // 15
            UnionOrderColumns.AGENT_STORE_TEL, // 16
            UnionOrderColumns.UNIONORDER_STATE, // 17
            UnionOrderColumns.AGENT_STORE_NAME, // 18
    };

    /**
     * 联盟订单id
     */
    public static final String UNIONORDER_ID = "unionorder_id";

    /**
     * 订单id
     */
    public static final String ORDER_ID = "order_id";

    /**
     * 订单状态
     */
    public static final String ORDER_STATE = "order_state";

    /**
     * 下单时间
     */
    public static final String CREATE_TIME = "create_time";

    /**
     * 接单时间
     */
    public static final String JIEDAN_TIME = "jiedan_time";

    /**
     * 完成时间
     */
    public static final String DELIVERY_TIME = "delivery_time";

    /**
     * 操作取消时间
     */
    public static final String CANCEL_TIME = "cancel_time";

    /**
     * 操作关闭时间
     */
    public static final String CLOSE_TIME = "close_time";

    /**
     * 买家id
     */
    public static final String BUYER_ID = "buyer_id";

    /**
     * 操作取消原因
     */
    public static final String CANCEL_REASON = "cancel_reason";

    /**
     * 订单总价
     */
    public static final String TOTAL_PRICE = "totalprice";

    /**
     * 订单详细
     */
    public static final String ORDER_CONTENT = "order_content";

    /**
     * 订单所属于的店铺id
     */
    public static final String STORE_ID = "storeid";

    /**
     * 代购的商家id
     */
    public static final String AGENT_STORE_ID = "agent_storeid";

    /**
     * 代购商家老板用户名
     */
    public static final String AGENT_OWNER = "agent_owner";

    /**
     * 代购商家电话
     */
    public static final String AGENT_STORE_TEL = "agent_storetel";

    /**
     * 联盟订单状态
     */
    public static final String UNIONORDER_STATE = "unionorder_state";

    /**
     * 代购的商家名称
     */
    public static final String AGENT_STORE_NAME = "agent_storename";

    /**
     * Writes all eighteen fields other than the row id. orderContent is read directly from the
     * field here, while fromCursor sets it through setOrderContent.
     */
    public static ContentValues toValues(UnionOrder unionOrder) {
        ContentValues values = new ContentValues();

        // unionOrder.id goes to unionorder_id, not to _ID, so inserting the same bean twice
        // creates two rows with different _ID values and the same unionorder_id.
        values.put(UnionOrderColumns.UNIONORDER_ID, unionOrder.id);
        values.put(UnionOrderColumns.ORDER_ID, unionOrder.orderId);
        values.put(UnionOrderColumns.ORDER_STATE, unionOrder.orderState);
        values.put(UnionOrderColumns.CREATE_TIME, unionOrder.createTime);
        values.put(UnionOrderColumns.JIEDAN_TIME, unionOrder.jiedanTime);
        values.put(UnionOrderColumns.DELIVERY_TIME, unionOrder.deliveryTime);
        values.put(UnionOrderColumns.CANCEL_TIME, unionOrder.cancelTime);
        values.put(UnionOrderColumns.CLOSE_TIME, unionOrder.closeTime);
        values.put(UnionOrderColumns.BUYER_ID, unionOrder.buyerId);
        values.put(UnionOrderColumns.CANCEL_REASON, unionOrder.cancelReason);
        values.put(UnionOrderColumns.TOTAL_PRICE, unionOrder.totalPrice);
        values.put(UnionOrderColumns.ORDER_CONTENT, unionOrder.orderContent);
        values.put(UnionOrderColumns.STORE_ID, unionOrder.storeId);
        values.put(UnionOrderColumns.AGENT_STORE_ID, unionOrder.agentStoreId);
        values.put(UnionOrderColumns.AGENT_OWNER, unionOrder.agentOwner);
        values.put(UnionOrderColumns.AGENT_STORE_TEL,
                unionOrder.agentStoreTel);
        values.put(UnionOrderColumns.UNIONORDER_STATE,
                unionOrder.unionOrderState);
        values.put(UnionOrderColumns.AGENT_STORE_NAME,
                unionOrder.agentStoreName);

        return values;
    }

    /**
     * The cursor must be on a row. Index 1 holds unionorder_id because COLUMNS starts with _ID.
     * For example, index 11 is TOTAL_PRICE and is read with getDouble to match its double column,
     * while the time fields at indices 4 to 8 are read as ints.
     */
    public static UnionOrder fromCursor(Cursor cursor) {
        UnionOrder unionOrder = new UnionOrder();
        unionOrder.id = cursor.getInt(1);
        unionOrder.orderId = cursor.getInt(2);
        unionOrder.orderState = cursor.getInt(3);
        unionOrder.createTime = cursor.getInt(4);
        unionOrder.jiedanTime = cursor.getInt(5);
        unionOrder.deliveryTime = cursor.getInt(6);
        unionOrder.cancelTime = cursor.getInt(7);
        unionOrder.closeTime = cursor.getInt(8);
        unionOrder.buyerId = cursor.getInt(9);
        unionOrder.cancelReason = cursor.getString(10);
        unionOrder.totalPrice = cursor.getDouble(11);
        // Order content goes through the bean's setter rather than a direct field assignment, so
        // any processing in setOrderContent runs on every load.
        unionOrder.setOrderContent(cursor.getString(12));
        unionOrder.storeId = cursor.getInt(13);
        unionOrder.agentStoreId = cursor.getInt(14);
        unionOrder.agentOwner = cursor.getString(15);
        unionOrder.agentStoreTel = cursor.getString(16);
        unionOrder.unionOrderState = cursor.getInt(17);
        // Index 18 is the last entry of COLUMNS; a column appended there would be read at index
        // 19.
        unionOrder.agentStoreName = cursor.getString(18);
        return unionOrder;
    }
}
