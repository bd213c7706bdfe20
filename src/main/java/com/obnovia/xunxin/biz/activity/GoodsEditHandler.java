/*
 * Handles messages for the batch goods edit screen, reaching BatchEditGoodsActivity through a weak
 * reference. Code 1 updates the edited-count label. Code 5 answers a batch edit. Code 7 answers
 * the category move that OrderConfirmClickListener requests with code 7, after it sets
 * selectedGoods and goodsSelection. On success both reply codes clear the adapter's edits and
 * reload the goods; on either outcome they hide the loading overlay and show a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;

class GoodsEditHandler extends Handler {
    /**
     * Weak, so a message still queued on this handler does not keep a finished activity reachable.
     */
    WeakReference activityRef;

    GoodsEditHandler(BatchEditGoodsActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BatchEditGoodsActivity activity = (BatchEditGoodsActivity) activityRef.get();
        // Once the activity has been collected, every message is dropped.
        if (activity == null) {
            return;
        }
        HttpResult result;
        switch (msg.what) {
            case 1:
                // Code 1 only refreshes the count label from the adapter's edited count.
                int selectedCount = activity.goodsAdapter.getEditedCount();
                activity.selectedText.setText("已编辑" + selectedCount + "件商品");
                return;
            case 5:
                // The sender must put an HttpResult in the message data under the key "result".
                result = (HttpResult) msg.getData().getSerializable("result");
                if (result.isSuccess()) {
                    Toast.makeText(activity.context, "批量修改成功", Toast.LENGTH_SHORT).show();
                    // Goods and sales are synced again (11 and 13); the staff are told of the goods
                    // change only after dispatchBroadcast returns without throwing.
                    XunXinBizApplication.postSyncCommand(11);
                    XunXinBizApplication.postSyncCommand(13);
                    try {
                        XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 106, "商品");
                        XunXinBizApplication.broadcastToStaff(11);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After the sync and broadcasts, the edits are cleared and the label reset
                    // before refreshGoods reloads the list.
                    activity.goodsAdapter.clearEdits();
                    activity.selectedText.setText("已编辑0件商品");
                    activity.refreshGoods();
                    activity.loadingLayout.setVisibility(View.GONE);
                    return;
                }
                activity.loadingLayout.setVisibility(View.GONE);
                Toast.makeText(activity.context, "修改商品失败" + result.message, Toast.LENGTH_SHORT).show();
                return;
            case 7:
                result = (HttpResult) msg.getData().getSerializable("result");
                if (result.isSuccess()) {
                    // Each selected goods takes goodsSelection.text as its categoryId and is saved
                    // through GoodsDao, so the local copy matches the move.
                    for (int i = 0; i < activity.selectedGoods.size(); i++) {
                        ((GoodsBean) activity.selectedGoods.get(i)).categoryId = activity.goodsSelection.text;
                        GoodsDao.getInstance().saveGoods(((GoodsBean) activity.selectedGoods.get(i)));
                    }
                    activity.goodsAdapter.clearEdits();
                    activity.selectedText.setText("已编辑0件商品");
                    activity.refreshGoods();
                    Intent intent = new Intent();
                    // Broadcast so that receivers registered for this action learn that goods
                    // changed.
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
                    activity.context.sendBroadcast(intent);

                    activity.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(activity.context, "更改商品分类成功", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity.context, "更改商品分类失败", Toast.LENGTH_SHORT).show();
                activity.loadingLayout.setVisibility(View.GONE);
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
