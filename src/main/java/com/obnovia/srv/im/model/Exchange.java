/*
 * Holds an exchange record's id and state as ints and its description and present name as strings.
 * The string constructor loads them from JSON, and toString turns them back into JSON with the
 * same four keys. Ints default to 0 and strings to "" when a key is missing, null or not reached.
 */
package com.obnovia.srv.im.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Exchange {
    public static final String KEY_DESC = "exchange_desc";
    public static final String KEY_ID = "exchange_id";
    public static final String KEY_PRESENT_NAME = "present_name";
    public static final String KEY_STATE = "exchange_state";

    private int id = 0;
    private int state = 0;
    private String desc = "";
    private String presentName = "";

    public Exchange() {
    }

    public Exchange(String json) {
        loadFromJson(json);
    }

    /**
     * Reading stops at the first bad value with a printed stack trace. Example:
     * {"exchange_id":3,"exchange_desc":null} gives id 3, state 0, desc "" and presentName "".
     */
    private void loadFromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.isNull(KEY_ID)) {
                this.id = obj.getInt(KEY_ID);
            }
            if (!obj.isNull(KEY_STATE)) {
                this.state = obj.getInt(KEY_STATE);
            }
            if (!obj.isNull(KEY_DESC)) {
                this.desc = obj.getString(KEY_DESC);
            }
            if (!obj.isNull(KEY_PRESENT_NAME)) {
                this.presentName = obj.getString(KEY_PRESENT_NAME);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    @Override
    public String toString() {
        // A desc or presentName set to null drops that key from the output, since org.json removes
        // a key put with null.
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_ID, this.id);
            obj.put(KEY_STATE, this.state);
            obj.put(KEY_DESC, this.desc);
            obj.put(KEY_PRESENT_NAME, this.presentName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
