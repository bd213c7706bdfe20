/*
 * Handles the supplier screen's request answers on the main thread, choosing the branch by
 * msg.what, which matches the id given to SupplierAgentHttpInterface. Id 1 is the store lookup, 2
 * the agent application, 3 the agent list sync, and 5 ends a cooperation. A successful lookup
 * shows the apply dialog, whose confirm sends request 2. A success for 2, 4 or 5 starts a new sync
 * with id 3, so the list is rebuilt after each change. Each message must carry an HttpResult under
 * "result".
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.SupplierAgentHttpInterface;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SupplierResultHandler extends Handler {
    /**
     * Held weakly so a pending message does not keep a closed SupplierActivity alive;
     * handleMessage drops the message once the activity is gone.
     */
    WeakReference activityRef;

    SupplierResultHandler(SupplierActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SupplierActivity activity = (SupplierActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        // Hidden at the start of every message. Branches that start a sync show it again, and the
        // sync's own answer hides it.
        activity.loadingView.setVisibility(View.GONE);
        Bundle data = msg.getData();
        HttpResult result = (HttpResult) data.getSerializable("result");
        // 请求结果
        JSONObject object = null;
        switch (msg.what) {
        // 查询商户
        case 1:
            if (result.isSuccess()) {
                object = result.getJsonData();
                // A success without datas shows no dialog. A JSON error, such as a missing
                // store_name, is printed and also skips the dialog.
                if (!object.isNull("datas")) {
                    try {
                        activity.showApplyDialog(object.getJSONObject("datas").getString("store_name"));
                        activity.agentAdapter.notifyDataSetChanged();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(activity, result.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        // 申请代理
        case 2:
            if (result.isSuccess()) {
                Toast.makeText(activity, "已提交申请，请等待对方审核！",
                        Toast.LENGTH_SHORT).show();
                activity.loadingView.setVisibility(View.VISIBLE);
                new SupplierAgentHttpInterface(activity, activity.handler,
                        3).syncAgent();
                // 发消息
                activity.sendMessage(
                        activity.storeNo,
                        "［" + StorePrefs.getInstance().getStoreName()
                                + "］"
                                + "向您申请了代理商权限");
            } else {
                Toast.makeText(activity, result.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        // 同步代理商列表
        case 3:
            if (result.isSuccess()) {
                object = result.getJsonData();
                if (!object.isNull("datas")) {
                    try {
                        // The list is cleared only when datas exists. A JSON error stops the loop
                        // and keeps the entries parsed so far, so a bad third item leaves two.
                        activity.agentList.clear();
                        JSONArray jsonarray = object.getJSONArray("datas");
                        if (jsonarray.length() > 0) {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jobj = (JSONObject) jsonarray.get(i);
                                SupplierAgent bean = new SupplierAgent(jobj);
                                activity.agentList.add(bean);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 更新适配器
                    activity.agentAdapter.setItems(activity.agentList);
                    activity.agentAdapter.notifyDataSetChanged();
                    if (activity.agentList.size() == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                    }
                }
            } else {
                Toast.makeText(activity, result.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        case 4:
            if (result.isSuccess()) {
                activity.loadingView.setVisibility(View.VISIBLE);
                new SupplierAgentHttpInterface(activity, activity.handler,
                        3).syncAgent();
            } else {
                Toast.makeText(activity, result.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        // 取消合作
        case 5:
            if (result.isSuccess()) {
                activity.loadingView.setVisibility(View.VISIBLE);
                new SupplierAgentHttpInterface(activity, activity.handler,
                        3).syncAgent();
                // 发消息
                activity.sendMessage(
                        activity.agentAdapter.getSelectedJid(),
                        "代理商［"
                                + StorePrefs.getInstance().getStoreName()
                                + "］"
                                + "取消了和您的合作关系");
            } else {
                Toast.makeText(activity, result.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }
}
