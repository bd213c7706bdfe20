/*
 * Asks for confirmation before every goods item in the activity's goodsList is deleted, or shows a
 * toast when that list is null or empty. The confirm callback does the deletion and the cancel
 * callback does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;

class ClearAllClickListener implements View.OnClickListener {

   final GoodsDownshelfActivity activity;

   ClearAllClickListener(GoodsDownshelfActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // Null and empty lists are treated alike, so the confirm callback can rely on at least one
      // item being present.
      if(this.activity.goodsList != null && this.activity.goodsList.size() > 0) {
         CommonDialog dialog = new CommonDialog(this.activity.context, this.activity.tag, 1);
         dialog.setTitle("删除所有商品？\n（此操作不可恢复）");
         dialog.setMessage("");
         // The dialog is handed to the confirm callback so it can dismiss the dialog after sending
         // the request.
         dialog.setConfirmButton(new ClearAllConfirmListener(this, dialog), "确定");
         dialog.setCancelButton(new ClearAllCancelListener(this), "取消");
         dialog.showNext();
      } else {
         Toast.makeText(this.activity.context, "当前没有下架的商品", Toast.LENGTH_SHORT).show();
      }
   }
}
