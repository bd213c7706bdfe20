/*
 * Receives the results of batch goods operations and updates the batch activity: the
 * selected-count text (what 1), taking goods off the shelf (5), removing their promotions (6) and
 * changing their category (7). Cases 5, 6 and 7 read an HttpResult from the message bundle under
 * the "result" key. A successful case 5 that finds promotions starts a promotion sync and passes
 * it 6, the code that case 6 handles.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.service.SalesSyncHelper;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品批量操作结果通知
 */
class OperationResultHandler extends Handler {
    /**
     * Weak so queued messages do not keep the activity alive; get() returns null once it is
     * collected.
     */
    WeakReference activityRef;

    OperationResultHandler(BatchOperationGoodsActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BatchOperationGoodsActivity activity = (BatchOperationGoodsActivity) activityRef.get();
        if (activity == null) {
            // Messages that arrive after the activity is gone are dropped.
            return;
        }

        switch (msg.what) {
            case 1://选中商品
                // The count is read from the adapter, so the text matches the selection at the
                // moment the message is handled.
                int selectedNum = activity.goodsAdapter.getSelectedCount();
                activity.goodsSelectText.setText("已选中" + selectedNum + "件商品");
                break;
            case 5://下架商品
                // The sender must store a non-null HttpResult; a missing one throws
                // NullPointerException on isSuccess().
                HttpResult result = (HttpResult)msg.getData().getSerializable("result");
                if(result.isSuccess()){
                    List promotions = new ArrayList();

                    // Each selected goods gets state 0 and is saved locally. Goods with a non-zero
                    // promotion.salesId are collected for the promotion sync.
                    for(int i = 0; i < activity.selectedGoods.size(); i ++) {
                        activity.selectedGoods.get(i).state = 0;
                        GoodsDao.getInstance().saveGoods(activity.selectedGoods.get(i));

                        // promotion must be non-null on every selected goods; goods with salesId 0
                        // are not added to the sync list.
                        if(activity.selectedGoods.get(i).promotion.salesId !=0)
                            promotions.add(activity.selectedGoods.get(i).promotion);
                    }

                    // The store and staff broadcasts are sent here only when no promotion sync
                    // starts; on the sync path, case 6 sends them after success.
                    if(promotions.size() > 0 ){
                        new SalesSyncHelper(activity.context,activity.goodsListener).syncIdList(promotions, activity.goodsListener, 6);
                    }else{
                        // Exceptions from the broadcasts are printed and ignored, so the UI reset
                        // below still runs.
                        try {
                            XunXinBizApplication.dispatchBroadcast( "" + AccountSettings.getInstance().getStoreId(), RoleType.all, 106,"商品");//发送广播
                            XunXinBizApplication.broadcastToStaff(11);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Selection and count text are reset before initData reloads the list.
                    activity.goodsAdapter.clearSelection();
                    activity.goodsSelectText.setText("已选中0件商品");
                    activity.initData();
                    //发送广播更改商品个数
                    Intent countIntent = new Intent();
                    // Two separate broadcasts let receivers refresh the on-shelf count and the
                    // off-shelf count independently.
                    countIntent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
                    activity.context.sendBroadcast(countIntent);
                    //发送广播更改下架商品个数
                    Intent downGoodsIntent = new Intent();
                    downGoodsIntent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf");
                    activity.context.sendBroadcast(downGoodsIntent);

                    activity.loadingLayout.setVisibility(View.GONE);
                }else{
                    // The loading view is hidden on both outcomes.
                    activity.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(activity.context, "下架商品失败"+result.message, Toast.LENGTH_SHORT).show();
                }
                break;
            case 6://移除该商品促销活动
                HttpResult result2 = (HttpResult)msg.getData().getSerializable("result");
                if(result2.isSuccess()){
                    //发送更改促销成功广播
                    Intent intent = new Intent();
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_editor_success");
                    activity.context.sendBroadcast(intent);

                    XunXinBizApplication.dispatchBroadcast( "" + AccountSettings.getInstance().getStoreId(), RoleType.all, 106,"商品");//发送广播
                    XunXinBizApplication.broadcastToStaff(11);

                }else{
                    // The message assumes the take-down already succeeded; on this path no store
                    // or staff broadcast is sent.
                    Toast.makeText(activity.context, "商品下架成功，但取消该商品促销时失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // what 7 is the category change. On success each selected goods takes
            // activity.typeItem.text as its category and is saved locally.
            case 7:
                HttpResult result3 = (HttpResult)msg.getData().getSerializable("result");
                if(result3.isSuccess()){
                    //操作成功修改本地
                    for(int i = 0; i < activity.selectedGoods.size(); i ++) {
                        activity.selectedGoods.get(i).categoryId = activity.typeItem.text;
                        GoodsDao.getInstance().saveGoods(activity.selectedGoods.get(i));
                    }
                    activity.goodsAdapter.clearSelection();
                    activity.goodsSelectText.setText("已选中0件商品");
                    // reload is used here where case 5 calls initData.
                    activity.reload();
                    //发送广播更改商品个数
                    Intent countIntent = new Intent();
                    countIntent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
                    activity.context.sendBroadcast(countIntent);

                    activity.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(activity.context, "更改商品分类成功", Toast.LENGTH_SHORT).show();

                    // Unlike case 5, these broadcasts are not in a try/catch, so an exception here
                    // propagates out of handleMessage after the toast.
                    XunXinBizApplication.dispatchBroadcast( "" + AccountSettings.getInstance().getStoreId(), RoleType.all, 106,"商品");//发送广播
                    XunXinBizApplication.broadcastToStaff(11);
                }else{
                    Toast.makeText(activity.context, "更改商品分类失败", Toast.LENGTH_SHORT).show();
                    activity.loadingLayout.setVisibility(View.GONE);
                }
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
