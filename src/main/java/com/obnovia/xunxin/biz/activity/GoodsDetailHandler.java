/*
 * Handles the goods detail screen's messages on the main thread, keyed by message.what. Code 0
 * refreshes the countdown. Codes 1 to 3 read an HttpResult from the bundle key "result": 1 is a
 * goods deletion, 2 a sales sync, and 3 a stock query. The activity is held only weakly, and
 * messages that arrive after it has been collected are dropped.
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
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsDetailHandler extends Handler {
   /**
    * A weak reference means a pending message does not keep a closed activity in memory.
    */
   WeakReference activityRef;

   GoodsDetailHandler(GoodsDetailActivity activity) {
      this.activityRef = new WeakReference(activity);
   }

   public void handleMessage(Message message) {
      GoodsDetailActivity activity = (GoodsDetailActivity)this.activityRef.get();
      if(activity == null) {
         return;
      }
      JSONObject json;
      switch(message.what) {
      case 0:
         activity.refreshCountdown();
         return;
      case 1:
         // On success, the related sale is synced, the local row is deleted and other screens are
         // told to refresh. Only then does the screen close.
         if(((HttpResult)message.getData().getSerializable("result")).isSuccess()) {
            (new SalesSyncHelper(activity.context, activity.handler)).syncById(activity.goodsBean.promotion.salesId, activity.handler, 2);
            GoodsDao.getInstance().deleteGoodsById(String.valueOf(activity.goodsBean.goodsId));
            GoodsBroadcaster.getInstance().sendGoodsRefresh();
            activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(activity.context, "商品删除成功", Toast.LENGTH_SHORT).show();
            activity.finish();

            try {
               // The store-wide and staff notifications come after finish(); any exception they
               // throw is only printed, and the deletion still counts as done.
               XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 106, "商品");
               XunXinBizApplication.broadcastToStaff(11);
               return;
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
         }

         // On failure the screen stays open so the user can retry.
         activity.loadingView.setVisibility(View.GONE);
         Toast.makeText(activity.context, "商品删除失败，网络连接或服务器出错!", Toast.LENGTH_SHORT).show();
         return;
      case 2:
         // Only a successful sync sends the sales-editor update broadcast; a failed one falls
         // through to the end and does nothing.
         if(((HttpResult)message.getData().getSerializable("result")).isSuccess()) {
            Intent intent = new Intent();
            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_editor_success");
            activity.sendBroadcast(intent);
            return;
         }
         break;
      case 3:
         HttpResult result = (HttpResult)message.getData().getSerializable("result");
         // A failed stock query leaves the current stock display untouched.
         if(result.isSuccess()) {
            json = result.getJsonData();

            try {
               // A null "datas" field means no stock figure, so nothing changes.
               boolean noData = json.isNull("datas");
               if(!noData) {
                  int storage = json.getInt("datas");
                  // A stock of 0 is still shown, while a negative value hides the stock row.
                  // Either value is stored in goodsBean.storage.
                  if(storage >= 0) {
                     activity.storageText.setText(String.valueOf(storage));
                     activity.storageLayout.setVisibility(View.VISIBLE);
                  } else {
                     activity.storageLayout.setVisibility(View.GONE);
                  }

                  activity.goodsBean.storage = storage;
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

   }
}
