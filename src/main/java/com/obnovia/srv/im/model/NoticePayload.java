/*
 * Holds one store notice as six fields that start at 0 or an empty string and are filled through
 * setters, with no getters. The only way to read the values back is toString, which writes all six
 * into a JSONObject under the KEY_ constants and returns its JSON text. Setters may be called in
 * any order and any number of times; the last value wins.
 */
package com.obnovia.srv.im.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticePayload {
    public static final String KEY_CONTENT = "content";
    public static final String KEY_NOTICE_ID = "notice_id";
    public static final String KEY_NOTIFICATION = "notification";
    public static final String KEY_STORE_ID = "store_id";
    public static final String KEY_STORE_NAME = "store_name";
    public static final String KEY_TITLE = "title";
    private int notification = 0;
    private int noticeId = 0;
    private int storeId = 0;
    private String storeName = "";
    private String content = "";
    private String title = "";

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_NOTIFICATION, this.notification);
            obj.put(KEY_NOTICE_ID, this.noticeId);
            obj.put(KEY_STORE_ID, this.storeId);
            obj.put(KEY_STORE_NAME, this.storeName);
            // The literals here match KEY_CONTENT and KEY_TITLE, so all six keys follow the
            // constants above. A null set through setContent, setTitle or setStoreName leaves its
            // key out, because org.json's put removes the name for a null value.
            obj.put("content", this.content);
            obj.put("title", this.title);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the fields put so far are still
            // returned as JSON text.
            e.printStackTrace();
        }
        return obj.toString();
    }
}
