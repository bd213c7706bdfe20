/*
 * Handles results posted back to the goods-house screen on the UI thread, chosen by msg.what. Case
 * 1 refreshes the selected-count label. Case 2 takes a batch import response, copies the returned
 * ids onto the static goodsList, saves that list and notifies other screens and staff. Case 3
 * records the sync outcome in MainActivity.spareCount. Case 4 reads its result but does nothing
 * further.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsHouseHandler extends Handler {
    /**
     * The reference is weak so a queued message cannot keep a finished activity alive; messages
     * are dropped once the activity is gone.
     */
    WeakReference<GoodsHouseActivity> activityRef;

    GoodsHouseHandler(GoodsHouseActivity activity) {
        activityRef = new WeakReference<GoodsHouseActivity>(activity);
    }

    public void handleMessage(Message msg) {
        GoodsHouseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            default:
                return;
            case 1:
                int i = activity.goodsAdapter.getSelectedCount();
                activity.goodsSelectView.setText("已选中" + i + "件商品");
                return;
            case 2:
                HttpResult result = (HttpResult) msg.getData().getSerializable("result");
                if (result.isSuccess()) {
                    activity.selectAllCheck.setSelected(false);
                    JSONObject jsonRtn = result.getJsonData();
                    JSONArray index = new JSONArray();
                    try {
                        index = jsonRtn.getJSONArray("datas");
                        // The server must return exactly one entry per selected item. Any count
                        // mismatch is treated as a partial failure: sync command 5 is queued, a
                        // toast is shown and the screen closes.
                        if ((index != null) && (index.length() == activity.goodsAdapter.getSelectedCount())) {
                            // New items go after the highest stored sort value. With a maximum of
                            // 40.0, the first returned item gets sort 41.0, the next 42.0, and so
                            // on.
                            double j = GoodsDao.getInstance().getMaxSort();
                            j += 1.0D;
                            int i1 = 0;
                            // Pairs the i-th returned object with the i-th goodsList entry by
                            // position only. Once every entry is filled, it saves the list and
                            // runs the follow-up steps once.
                            for (; ; ) {
                                if (i1 >= index.length()) {
                                    GoodsDao.getInstance().insertGoods(GoodsHouseActivity.goodsList);
                                    // The count is parsed from the label's own text and reduced by
                                    // the number imported. Non-numeric text throws
                                    // NumberFormatException after the goods are already saved.
                                    activity.notSjNumView.setText(String.valueOf(Integer.valueOf(activity.notSjNumView.getText().toString()).intValue() - index.length()));
                                    activity.goodsAdapter.setGoodsSorted(activity.currentGoods, Boolean.valueOf(activity.checkable));
                                    activity.goodsAdapter.clearSelection();
                                    activity.goodsSelectView.setText("已选中0件商品");
                                    Intent intent = new Intent();
                                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
                                    activity.context.sendBroadcast(intent);
                                    // Notifying the store and staff is best effort. A failure is
                                    // only logged and does not undo the import.
                                    try {
                                        XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 106, "商品");
                                        XunXinBizApplication.broadcastToStaff(11);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    break;
                                }
                                JSONObject dataObject = (JSONObject) index.get(i1);
                                // goods_id arrives as a string. A non-numeric id stops the loop
                                // midway, leaving earlier entries changed in memory but nothing
                                // saved.
                                GoodsHouseActivity.goodsList.get(i1).goodsId = Integer.valueOf(dataObject.getString("goods_id")).intValue();
                                GoodsHouseActivity.goodsList.get(i1).sort = (i1 + j);
                                GoodsHouseActivity.goodsList.get(i1).state = 1;
                                GoodsHouseActivity.goodsList.get(i1).stateFlag = 3;
                                i1++;
                            }
                        } else {
                            XunXinBizApplication.postSyncCommand(5);
                            Toast.makeText(activity.context, "部分商品导入失败", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity.context, "商品导入失败", Toast.LENGTH_SHORT).show();
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        Toast.makeText(activity.context, "商品导入失败", Toast.LENGTH_SHORT).show();
                    }

                    activity.loadingLayout.setVisibility(View.GONE);
                    return;
                }
                activity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(activity.context, "商品导入失败", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                HttpResult syncResult = (HttpResult) msg.getData().getSerializable("result");
                if (syncResult.isSuccess()) {
                    // spareCount is shared with NetworkCheckCallback and HideLoadingCallback. Here
                    // it becomes 1 after a successful sync, with the overlay left visible, and 2
                    // after a failed one.
                    MainActivity.spareCount = 1;
                    Intent intent2 = new Intent();
                    intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsHouse");
                    activity.sendBroadcast(intent2);
                } else {
                    MainActivity.spareCount = 2;
                    activity.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(activity.context, "商品库同步失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                HttpResult mHttpResult = (HttpResult) msg.getData().getSerializable("result");
                if (mHttpResult.isSuccess()) return;
                break;
        }
    }
}
