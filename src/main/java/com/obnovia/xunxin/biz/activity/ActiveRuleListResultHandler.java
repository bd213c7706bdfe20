/*
 * Handles the sign-rule list reply on the main thread, acting only on message code 0. It reads the
 * HttpResult stored under "result" in the message bundle. On success it turns each element of the
 * "datas" array into a SignRule, appends it to activity.items and redraws the adapter. A failed
 * result shows the server message in a short toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.SignRule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ActiveRuleListResultHandler extends Handler {

    final ActiveRuleListActivity activity;

    ActiveRuleListResultHandler(ActiveRuleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // The result is read before the switch, but only case 0 uses it.
        HttpResult result = (HttpResult) bundle.getSerializable("result");
        switch (msg.what) {
            case 0:
                if (result.isSuccess()) {
                    try {
                        JSONObject jsonObject = result.getJsonData();
                        // A missing or JSON-null "datas" key leaves the list and adapter unchanged
                        // and shows nothing.
                        if (!jsonObject.isNull("datas")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("datas");
                            JSONObject jsonObj;
                            SignRule item;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObj = (JSONObject) jsonArray.get(i);
                                item = new SignRule(jsonObj);
                                // Rules are appended rather than replaced, so two successful
                                // replies of 3 rules each leave 6 entries.
                                activity.items.add(item);
                            }
                            activity.adapter.setItems(activity.items);
                            activity.adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A JSONException partway through the loop keeps the rules already added
                        // but skips the adapter refresh above.
                        e.printStackTrace();
                        Toast.makeText(activity, "本地操作异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
