/*
 * Click handler that finishes the goods detail activity, closing that screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsDetailFinishListener implements View.OnClickListener {
   final GoodsDetailActivity activity;

   GoodsDetailFinishListener(GoodsDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
