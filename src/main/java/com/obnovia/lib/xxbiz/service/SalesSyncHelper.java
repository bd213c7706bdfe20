/*
 * Sales requests go through getTask, which builds a new SalesHttp from the static context and the
 * caller's handler and mode on each call and keeps it in the static task. Add and update serialize
 * a SalesBean into JSON, deletes send ids as a comma-separated string, and syncDefault passes a
 * version with no handler and mode 0. The constructor overwrites the static context and handler
 * shared by every instance.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.lib.xxbiz.sync.SalesHttp;

public class SalesSyncHelper {

    public static Context context;

    public static Handler handler;

    public static SalesHttp task = null;

    public SalesSyncHelper(Context c, Handler h) {
        context = c;
        handler = h;
    }

    public static SalesHttp getTask(Handler h, int m) {
        task = new SalesHttp(context, h, m);
        return task;
    }

    public void syncById(int salesId, Handler h, int m) {
        // A single id takes the same string form that syncIdList builds, so 42 gives "42" and both
        // paths reach deleteSales.
        String idsStr = "" + salesId;

        getTask(h, m).deleteSales(idsStr);
    }

    /**
     * A failing put is printed and skipped; the request is still sent with the keys already added.
     */
    public void syncGoodsAdd(SalesBean bean, Handler h, int m) {
        JSONObject goodsAdd = new JSONObject();
        try {
            goodsAdd.put("goodsname", bean.remark);
            goodsAdd.put("goodsurl", bean.goodsUrl);
            goodsAdd.put("oldprice", bean.discount);
            goodsAdd.put("newprice", bean.newPrice);
            goodsAdd.put("start_time", bean.startTime);
            goodsAdd.put("end_time", bean.endTime);
            goodsAdd.put("num", bean.num);
            goodsAdd.put("gid", bean.goodsId);
            goodsAdd.put("islongtime", bean.isLongTime);
            goodsAdd.put("create_time", bean.createTime);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        getTask(h, m).addSales(goodsAdd.toString());
    }

    public void syncDefault(String v) {
        getTask(null, 0).syncSales(v);
    }

    /**
     * Ids 5 and 8 become "5,8"; an empty list sends the empty string.
     */
    public void syncIdList(List<SalesBean> beans, Handler h, int m) {
        String idsStr = "";
        for (int i = 0; i < beans.size(); i++) {
            if (i < beans.size() - 1) {
                idsStr += String.valueOf(beans.get(i).salesId) + ",";
            } else if (i == beans.size() - 1) {
                idsStr += String.valueOf(beans.get(i).salesId);
            }
        }

        getTask(h, m).deleteSales(idsStr);
    }

    /**
     * Only six fields are sent, keyed by sales_id instead of the goods id used on add.
     */
    public void syncSalesUpdate(SalesBean bean, Handler h, int m) {

        JSONObject goodsUpdate = new JSONObject();
        try {
            goodsUpdate.put("sales_id", bean.salesId);
            goodsUpdate.put("newprice", bean.newPrice);
            goodsUpdate.put("start_time", bean.startTime);
            goodsUpdate.put("end_time", bean.endTime);
            goodsUpdate.put("num", bean.num);
            goodsUpdate.put("islongtime", bean.isLongTime);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        getTask(h, m).updateSales(goodsUpdate.toString());
    }
}
