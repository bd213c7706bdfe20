/*
 * Sends union-store requests through ApiHttpRequest and passes every reply on through sendResult
 * with an empty Bundle. Most requests carry mainid, this store's id read from StorePrefs when the
 * request is built. The only reply it acts on is the union-store sync, whose list of unions sets
 * the union_state pref.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.store.StorePrefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联盟店铺Http接口
 */
public class UnionStoreHttpInterface extends BaseHttpInterface implements ResultCallback {

    public UnionStoreHttpInterface(Context context, Handler handler, int requestCode) {
        super(context, handler, requestCode);
    }

    /**
     * 同步联盟店铺
     *
     */
    public void syncUnionStores() {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=unionstore&op=synUnionStore", this, null);
            task.addParam("mainid", String.valueOf(StorePrefs.getInstance().getStoreId()));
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
                // Receivers read the payload from the HttpResult. A synced union list also sets the
                // store's alliance state: 1 when one of its unions is agreed (state 1).
                JSONObject json = result.getJsonData();
                if ("act=unionstore&op=synUnionStore" == path) {
                    // A reply without a datas array, or an entry without an integer state, throws
                    // and is caught, so union_state keeps its old value.
                    JSONArray stores = json.getJSONArray("datas");
                    // Starts at 0, so an empty list saves 0, while states [0, 2, 1] save 1.
                    int state = 0;
                    for (int i = 0; i < stores.length(); i++) {
                        if (stores.getJSONObject(i).getInt("state") == 1) {
                            state = 1;
                        }
                    }
                    // Written on every successful sync, so a store that loses its last agreed
                    // union drops back to 0.
                    StorePrefs.getInstance().putInt("union_state", state);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent for every reply, whatever happened above.
        sendResult(data, result);
    }

    /**
     * 操作联盟店铺状态
     *
     * @param storeId
     * @param state
     */
    public void operateUnionStore(String storeId, String state) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=unionstore&op=operationUnionStore", this, null);
            task.addParam("mainid", String.valueOf(StorePrefs.getInstance().getStoreId()));
            // storeId and state are sent as the given strings, alongside mainid.
            task.addParam("storeid", storeId);
            task.addParam("state", state);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请联盟店铺
     *
     * @param owner
     */
    public void applyUnionStore(String owner) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=unionstore&op=applyUnionStore", this, null);
            task.addParam("owner", owner);
            task.addParam("mainid", String.valueOf(StorePrefs.getInstance().getStoreId()));
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除联盟店铺
     *
     * @param storeId
     */
    public void deleteUnionStore(String storeId) {
        try {
            ApiHttpRequest task = new ApiHttpRequest("act=unionstore&op=deleteUnionStore", this, null);
            task.addParam("mainid", String.valueOf(StorePrefs.getInstance().getStoreId()));
            // onResult does not update union_state for this action, so union_state changes only on
            // the next sync.
            task.addParam("storeid", storeId);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
