/*
 * Holds a coupon's id, money, time limit and money limit as ints. The string constructor fills
 * them from JSON, and toString writes them back under the same four keys, so toString's output can
 * rebuild the object. Values that are missing or null keep the default 0.
 */
package com.obnovia.srv.im.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon {
    public static final String KEY_LIMIT_MONEY = "limit_money";
    public static final String KEY_LIMIT_TIME = "limit_time";
    public static final String KEY_MONEY = "coupons_money";
    public static final String KEY_ORDER_ID = "coupons_id";

    private int id = 0;
    private int money = 0;
    private int limitTime = 0;
    private int limitMoney = 0;

    public Coupon() {
    }

    public Coupon(String json) {
        loadFromJson(json);
    }

    /**
     * Keys are read in order, each only when present and non-null. Malformed JSON or a non-integer
     * value stops reading there, prints the stack trace and leaves later fields at 0. Example:
     * {"coupons_id":5,"coupons_money":"x"} leaves id 5 and money, limitTime and limitMoney at 0.
     */
    private void loadFromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.isNull(KEY_ORDER_ID)) {
                this.id = obj.getInt(KEY_ORDER_ID);
            }
            if (!obj.isNull("coupons_money")) {
                this.money = obj.getInt("coupons_money");
            }
            if (!obj.isNull(KEY_LIMIT_TIME)) {
                this.limitTime = obj.getInt(KEY_LIMIT_TIME);
            }
            if (!obj.isNull(KEY_LIMIT_MONEY)) {
                this.limitMoney = obj.getInt(KEY_LIMIT_MONEY);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public void setLimitMoney(int limitMoney) {
        this.limitMoney = limitMoney;
    }

    public int getMoney() {
        return this.money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLimitTime() {
        return this.limitTime;
    }

    public int getLimitMoney() {
        return this.limitMoney;
    }

    @Override
    public String toString() {
        // All four keys are always written, defaults included.
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_ORDER_ID, this.id);
            obj.put("coupons_money", this.money);
            obj.put(KEY_LIMIT_TIME, this.limitTime);
            obj.put(KEY_LIMIT_MONEY, this.limitMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
