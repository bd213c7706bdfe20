/*
 * Click handler that finishes the activity listing hidden goods, closing that screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsDownshelfBackListener implements View.OnClickListener {
   final GoodsDownshelfActivity activity;

   GoodsDownshelfBackListener(GoodsDownshelfActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
