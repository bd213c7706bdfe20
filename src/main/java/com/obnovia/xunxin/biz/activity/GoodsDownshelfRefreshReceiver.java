/*
 * Reloads the hidden goods from the local database when the refreshDownShelf broadcast arrives. It
 * replaces the activity's goodsList and feeds that list to the adapter, then confirms with a
 * toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

class GoodsDownshelfRefreshReceiver extends BroadcastReceiver {
   final GoodsDownshelfActivity activity;

   GoodsDownshelfRefreshReceiver(GoodsDownshelfActivity activity) {
      this.activity = activity;
   }

   public void onReceive(Context context, Intent intent) {
      // Any other action is ignored.
      if(intent.getAction().equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf")) {
         this.activity.loadingView.setVisibility(View.VISIBLE);
         List hiddenGoods = GoodsDao.getInstance().queryHiddenGoods();
         // Clear-all reads this field, so after a refresh it works on the reloaded list.
         this.activity.goodsList = hiddenGoods;
         this.activity.adapter.setGoods(this.activity.goodsList);
         // The adapter is given the new list before notifyDataSetChanged, so the redraw uses the
         // reloaded data.
         this.activity.adapter.notifyDataSetChanged();
         this.activity.loadingView.setVisibility(View.GONE);
         Toast.makeText(this.activity.context, "编辑商品成功!", Toast.LENGTH_SHORT).show();
      }
   }
}
