/*
 * Receives HTTP replies for the area edit screen on the main thread, keyed by message code. Code 1
 * takes the server's area_id for a new area and saves it, code 2 saves the edited area, and code 3
 * deletes it from AreaDao. Each success follows the same order: update the local store, send the
 * refreshZhuanqu broadcast that ZhuanquRefreshReceiver listens for, hide the overlay, finish, then
 * dispatch the app-wide broadcast for the store. The activity is held weakly, and every message is
 * dropped once it has been collected.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.AreaDao;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsZhuanquAddHandler extends android.os.Handler {
    GoodsZhuanquAddHandler(GoodsZhuanquAddActivity activity) {
        // A weak reference lets a finished activity be collected while replies are still queued.
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Null means the activity is gone, so nothing is shown or saved.
        GoodsZhuanquAddActivity acty = (GoodsZhuanquAddActivity) activityRef.get();
        if (acty == null)
            return;
        switch (msg.what) {
            case 1: // '\001'
                // The reply arrives as a Serializable under the bundle key "result".
                HttpResult hr = (HttpResult) msg.getData().getSerializable("result");
                if (hr.isSuccess()) {
                    JSONObject jdata = hr.getJsonData();
                    JSONObject jdatas = null;
                    // If datas is missing, the error is printed and jdatas stays null.
                    try {
                        jdatas = jdata.getJSONObject("datas");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        // The server id is copied only when openType is 0; e.g. datas
                        // {"area_id":"15"} sets areaId to 15, while an edit keeps the bean's own
                        // id.
                        if (acty.openType == 0)
                            acty.areaBean.areaId = Integer.valueOf(jdatas.getString("area_id"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The chosen image path is copied onto the bean before it is persisted.
                    acty.areaBean.areaFigure = acty.imagePath;
                    AreaDao.getInstance().saveArea(acty.areaBean);
                    Intent intent = new Intent();
                    // This action string must match the one ZhuanquRefreshReceiver checks, or the
                    // manage list will not reload.
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshZhuanqu");
                    acty.sendBroadcast(intent);
                    acty.loadingLayout.setVisibility(View.GONE);
                    acty.finish();
                    // The store id is sent as a string, with RoleType.all and code 200.
                    XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 200, "专区");
                } else {
                    // A failed create keeps the screen open so the user can retry, unlike failed
                    // codes 2 and 3, which finish.
                    acty.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(acty.context, "\u521B\u5EFA\u4E13\u533A\u5931\u8D25\uFF0C\u7F51\u7EDC\u8FDE\u63A5\u6216\u670D\u52A1\u5668\u51FA\u9519!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: // '\002'
                HttpResult hr2 = (HttpResult) msg.getData().getSerializable("result");
                if (hr2.isSuccess()) {
                    acty.areaBean.areaFigure = acty.imagePath;
                    AreaDao.getInstance().saveArea(acty.areaBean);
                    Intent intent2 = new Intent();
                    intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshZhuanqu");
                    acty.sendBroadcast(intent2);
                    acty.loadingLayout.setVisibility(View.GONE);
                    acty.finish();
                    XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 200, "专区");
                } else {
                    acty.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(acty.context, "\u4FEE\u6539\u4E13\u533A\u5931\u8D25\uFF0C\u7F51\u7EDC\u8FDE\u63A5\u6216\u670D\u52A1\u5668\u51FA\u9519", Toast.LENGTH_SHORT).show();
                    acty.finish();
                }
                break;
            case 3: // '\003'
                HttpResult hr3 = (HttpResult) msg.getData().getSerializable("result");
                if (hr3.isSuccess()) {
                    // Deletion is keyed by the area id rendered as a string.
                    AreaDao.getInstance().deleteArea(String.valueOf(acty.areaBean.areaId));
                    Intent intent3 = new Intent();
                    intent3.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshZhuanqu");
                    acty.sendBroadcast(intent3);
                    acty.loadingLayout.setVisibility(View.GONE);
                    acty.finish();
                    XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 200, "专区");
                } else {
                    acty.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(acty.context, "\u5220\u9664\u4E13\u533A\u5931\u8D25\uFF0C\u7F51\u7EDC\u8FDE\u63A5\u6216\u670D\u52A1\u5668\u51FA\u9519", Toast.LENGTH_SHORT).show();
                    acty.finish();
                }
                break;
        }
    }

    /**
     * Holds the GoodsZhuanquAddActivity; it is read only through get() and cast back on each
     * message.
     */
    WeakReference activityRef;
}
