/*
 * Opens the share popup menu anchored at the tapped view. The title offset is updated first, then
 * the animation style is set before showAt, and update follows.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class SharePopupClickListener implements View.OnClickListener {
   final GoodsDetailActivity activity;

   SharePopupClickListener(GoodsDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.updateTitleOffset();
      this.activity.popupMenu.setAnimationStyle(R.style.popupanimation);
      this.activity.popupMenu.showAt(view);
      this.activity.popupMenu.update();
   }
}
