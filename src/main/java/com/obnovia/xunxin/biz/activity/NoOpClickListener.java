/*
 * Click handler bound to the goods detail screen; its onClick body is empty, so clicks trigger no
 * action.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
   final GoodsDetailActivity activity;

   NoOpClickListener(GoodsDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
   }
}
