/*
 * Sends supplier and agent partnership requests through ApiHttpRequest and passes every reply on
 * through sendResult. Each request method builds one task with its action and parameters and
 * starts it; an exception while building is printed, so no request runs and no reply arrives.
 * onResult keeps no state and stores nothing, and the Bundle it sends is always empty.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.store.StorePrefs;

public class SupplierAgentHttpInterface extends BaseHttpInterface implements ResultCallback {

    public SupplierAgentHttpInterface(Context context, Handler handler, int requestCode) {
        super(context, handler, requestCode);
    }

    /**
     * 同步合作商
     *
     */
    public void syncAgent() {
        try {
            // syncAgent and syncSupplier call the same action and differ only in
            // supplier_or_agent: "agent" here and "supplier" there.
            ApiHttpRequest task = new ApiHttpRequest("act=supplier_agent&op=synSupplierOrAgent", this, null);
            task.addParam("supplier_or_agent", "agent");
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载联盟对象的信息
     *
     * @param owner
     */
    public void loadStoreInfo(String owner) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=unionstore&op=getstoreinfo", this, null);
            task.addParam("owner", owner);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String path, Object requestParameter, HttpResult result) {
        Bundle data = new Bundle();
        try {
            if (result.isSuccess()) {
                // The parsed value is dropped; a parse failure is printed and the result is still
                // sent below.
                result.getJsonData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called for every reply, successful or not.
        sendResult(data, result);
    }

    /**
     * 调整比例
     *
     * @param ratio
     * @param supplier_sid
     */
    public void changeRatio(String ratio, String supplier_sid) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=supplier_agent&op=changeRatio", this, null);
            // ratio and supplier_sid are sent exactly as given, with no format check.
            task.addParam("ratio", ratio);
            task.addParam("supplier_sid", supplier_sid);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于供应商与合作商状态的改变
     *
     */
    public void changeState(String supplier_or_agent, String other_store_id, String state) {
        try {
            // The ids and the state are sent as strings exactly as given; nothing is checked here.
            ApiHttpRequest task = new ApiHttpRequest("act=supplier_agent&op=changeState", this, null);
            task.addParam("supplier_or_agent", supplier_or_agent);
            task.addParam("other_store_id", other_store_id);
            task.addParam("state", state);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步供应商
     *
     */
    public void syncSupplier() {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=supplier_agent&op=synSupplierOrAgent", this, null);
            task.addParam("supplier_or_agent", "supplier");
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the list AgentActivity shows, as syncSupplier.
     */
    public void sendRequest() {
        syncSupplier();
    }

    public void applyAgent(String owner) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=supplier_agent&op=applyAgent", this, null);
            task.addParam("owner", owner);
            // mainid is this store's id, read from StorePrefs at call time and sent alongside the
            // owner being applied to.
            task.addParam("mainid", String.valueOf(StorePrefs.getInstance().getStoreId()));
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调整折扣
     *
     * @param discount
     * @param agent_sid
     */
    public void changeDiscount(String discount, String agent_sid) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=supplier_agent&op=changeDiscount", this, null);
            task.addParam("discount", discount);
            task.addParam("agent_sid", agent_sid);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same discount and agent_sid pair as changeDiscount, but to the passApply action.
     */
    public void passApply(String discount, String agent_sid) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=supplier_agent&op=passApply", this, null);
            task.addParam("discount", discount);
            task.addParam("agent_sid", agent_sid);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
