/*
 * Holds an order's id and state as ints and its reason and description as strings. The string
 * constructor parses them from JSON, and toString writes them back with the same four keys, so one
 * output rebuilds the same field values. Defaults are 0 for the ints and "" for the strings.
 */
package com.obnovia.srv.im.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Order {
    public static final String KEY_ORDER_DESC = "order_desc";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ORDER_REASON = "order_reason";
    public static final String KEY_ORDER_STATE = "order_state";
    private int orderId = 0;
    private int orderState = 0;
    private String orderReason = "";
    private String orderDesc = "";

    public Order() {
    }

    public Order(String json) {
        loadFromJson(json);
    }

    /**
     * Keys are read in order, each only when present and non-null. Malformed JSON or a non-integer
     * id or state stops reading there with a printed stack trace. Example:
     * {"order_id":7,"order_state":2} gives orderId 7, orderState 2, and "" for reason and desc.
     */
    private void loadFromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.isNull(KEY_ORDER_ID)) {
                this.orderId = obj.getInt(KEY_ORDER_ID);
            }
            if (!obj.isNull(KEY_ORDER_STATE)) {
                this.orderState = obj.getInt(KEY_ORDER_STATE);
            }
            if (!obj.isNull(KEY_ORDER_REASON)) {
                this.orderReason = obj.getString(KEY_ORDER_REASON);
            }
            if (!obj.isNull(KEY_ORDER_DESC)) {
                this.orderDesc = obj.getString(KEY_ORDER_DESC);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getOrderId() {
        return this.orderId;
    }

    public int getOrderState() {
        return this.orderState;
    }

    public String getOrderReason() {
        return this.orderReason;
    }

    public String getOrderDesc() {
        return this.orderDesc;
    }

    public void setOrderReason(String orderReason) {
        this.orderReason = orderReason;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        // All four keys are written unless a string field was set to null, whose key org.json then
        // drops.
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_ORDER_ID, this.orderId);
            obj.put(KEY_ORDER_STATE, this.orderState);
            obj.put(KEY_ORDER_REASON, this.orderReason);
            obj.put(KEY_ORDER_DESC, this.orderDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
