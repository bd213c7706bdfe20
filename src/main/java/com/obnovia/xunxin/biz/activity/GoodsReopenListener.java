/*
 * Reopens the goods detail screen for the given goods. If the bean's reserved value is 1, it only
 * shows a toast saying the goods no longer exist. Otherwise it starts a fresh detail activity with
 * the bean under the extra "goodsBean" and finishes the current one, so the screen is replaced
 * rather than stacked.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

class GoodsReopenListener implements View.OnClickListener {
   final GoodsDetailActivity activity;
   private final GoodsBean goodsBean;

   GoodsReopenListener(GoodsDetailActivity activity, GoodsBean goodsBean) {
      this.activity = activity;
      this.goodsBean = goodsBean;
   }

   public void onClick(View view) {
      if(this.goodsBean.reserved == 1) {
         Toast.makeText(this.activity.context, "该商品已不存在", Toast.LENGTH_SHORT).show();
      } else {
         Bundle bundle = new Bundle();
         bundle.putSerializable("goodsBean", this.goodsBean);
         Intent intent = new Intent();
         intent.putExtras(bundle);
         intent.setClass(this.activity.context, GoodsDetailActivity.class);
         this.activity.context.startActivity(intent);
         this.activity.finish();
      }
   }
}
