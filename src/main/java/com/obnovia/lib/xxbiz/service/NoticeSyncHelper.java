/*
 * Builds notice requests: add and update serialize a NoticeBean into a JSON string, delete joins
 * notice ids with commas, and sync passes a version. Every call goes through getTask, which makes
 * a new NoticeHttpInterface from the static context with the caller's handler and mode and stores
 * it in the static task. Because context, handler and task are static, the most recent constructor
 * sets them for all instances.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.xxbiz.bean.NoticeBean;
import com.obnovia.lib.xxbiz.sync.NoticeHttpInterface;

public class NoticeSyncHelper {

    public static Context context;

    public static NoticeHttpInterface task = null;

    public static Handler handler = null;

    public NoticeSyncHelper(Context c) {
        context = c;
    }

    public NoticeSyncHelper(Context c, Handler h) {
        context = c;
        handler = h;
    }

    public static NoticeHttpInterface getTask(Handler h, int m) {
        task = new NoticeHttpInterface(context, h, m);
        return task;
    }

    /**
     * A new notice is sent with notice_type "1" whatever the bean holds. If a put throws
     * JSONException, the trace is printed and the request still goes out with the keys added
     * before the failure.
     */
    public void syncNoticeAdd(NoticeBean bean, Handler h, int m) {
        JSONObject json = new JSONObject();
        try {
            json.put("notice_type", "1");
            json.put("content", bean.content);
            json.put("voiceurl", bean.voiceUrl);
            json.put("voicelong", bean.voiceLength);
            json.put("title", bean.title);
            json.put("notice_figure", bean.toJsonImages());
            json.put("voice_automatic", bean.voiceAutomatic);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getTask(h, m).requestAddNotice(json.toString());
    }

    public void syncNotice(String version) {
        getTask(null, 0).syncNotice(version);
    }

    /**
     * Ids are joined in list order, so "4" and "12" become "4,12"; an empty list sends the empty
     * string.
     */
    public void syncNoticeIds(List<String> temp, Handler h, int m) {
        String noticeIdsStr = "";
        for (int i = 0; i < temp.size(); i++) {
            if (i < temp.size() - 1) {
                noticeIdsStr += temp.get(i) + ",";
            } else if (i == temp.size() - 1) {
                noticeIdsStr += temp.get(i);
            }
        }

        getTask(h, m).requestDeleteNotice(noticeIdsStr);
    }

    /**
     * Unlike the add, this sends notice_id and the bean's own noticeType, so both the target
     * notice and its type come from the bean.
     */
    public void syncNoticeUpdate(NoticeBean bean, Handler h, int m) {
        JSONObject json = new JSONObject();
        try {
            json.put("notice_id", bean.noticeId);
            json.put("notice_type", bean.noticeType);
            json.put("content", bean.content);
            json.put("voiceurl", bean.voiceUrl);
            json.put("voicelong", bean.voiceLength);
            json.put("title", bean.title);
            json.put("notice_figure", bean.toJsonImages());
            json.put("voice_automatic", bean.voiceAutomatic);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getTask(h, m).requestUpdateNotice(json.toString());
    }
}
