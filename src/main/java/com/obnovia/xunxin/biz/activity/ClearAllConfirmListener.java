/*
 * Confirm callback of the delete-all dialog. It shows the loading view, turns each goods id in the
 * activity's list into a string, sends all of them in one delete request, and then dismisses the
 * dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

import java.util.ArrayList;
import java.util.List;

class ClearAllConfirmListener implements ButtonCallback {

   private final CommonDialog dialog;
   final ClearAllClickListener owner;

   ClearAllConfirmListener(ClearAllClickListener owner, CommonDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onButtonClick() {
      // GoodsDownshelfHandler hides this view again in both outcomes of its case 0.
      this.owner.activity.loadingView.setVisibility(View.VISIBLE);
      List ids = new ArrayList();

      // Ids are collected in list order; for example, goods with ids 7 and 12 become "7" and "12".
      for(int index = 0; index < this.owner.activity.goodsList.size(); ++index) {
         String goodsId = String.valueOf(((GoodsBean)this.owner.activity.goodsList.get(index)).goodsId);
         ids.add(goodsId);
      }

      (new GoodsHttpInterface(this.owner.activity.context, this.owner.activity.shelfHelper, 0)).deleteGoodsList(ids);
      this.dialog.dismiss();
   }
}
