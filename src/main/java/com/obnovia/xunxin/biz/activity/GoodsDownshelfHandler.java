/*
 * Handles the result of the delete-all request for the hidden-goods screen. On success it removes
 * the same goods from the local database, broadcasts a goods refresh and empties the list adapter.
 * On failure it shows an error toast. Either way the loading view is hidden.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;

import java.lang.ref.WeakReference;

class GoodsDownshelfHandler extends Handler {
   /**
    * A weak reference lets the activity be collected while a reply is still pending; a late reply
    * is then ignored.
    */
   WeakReference activityRef;

   GoodsDownshelfHandler(GoodsDownshelfActivity activity) {
      this.activityRef = new WeakReference(activity);
   }

   public void handleMessage(Message message) {
      GoodsDownshelfActivity activity = (GoodsDownshelfActivity)this.activityRef.get();
      if(activity == null) {
         return;
      }
      switch(message.what) {
      case 0:
         // Only code 0 is acted on; any other what value falls to the default branch and is
         // ignored.
         if(((HttpResult)message.getData().getSerializable("result")).isSuccess()) {
            // Local rows are removed one by one for each goods item still in activity.goodsList
            // when the reply arrives.
            for(int index = 0; index < activity.goodsList.size(); ++index) {
               GoodsDao dao = GoodsDao.getInstance();
               String goodsId = String.valueOf(((GoodsBean)activity.goodsList.get(index)).goodsId);
               dao.deleteGoodsById(goodsId);
            }

            GoodsBroadcaster.getInstance().sendGoodsRefresh();
            activity.loadingView.setVisibility(View.GONE);
            // The adapter is cleared here, but activity.goodsList itself keeps its items.
            activity.adapter.clear();
            Toast.makeText(activity.context, "清空商品成功", Toast.LENGTH_SHORT).show();
            return;
         }

         activity.loadingView.setVisibility(View.GONE);
         Toast.makeText(activity.context, "清空商品失败，网络连接或服务器出错!", Toast.LENGTH_SHORT).show();
         return;
      default:
         return;
      }
   }
}
