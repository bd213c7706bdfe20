/*
 * Restyles the title bar as the detail page scrolls. The back and share icons switch between two
 * drawable sets, and the bar's background alpha follows the vertical offset y.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.view.OnRectChangedListener;
import com.obnovia.xunxin.biz.ysx.R;

class GoodsDetailScrollListener implements OnRectChangedListener {
   final GoodsDetailActivity activity;

   GoodsDetailScrollListener(GoodsDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRectChanged(int x, int y, int oldX, int oldY) {
      // the title bar fades in while the content scrolls between 60 and 130
      if(y <= 60) {
         this.activity.backIcon.setBackgroundResource(R.drawable.goods_back_hd);
         this.activity.shareIcon.setBackgroundResource(R.drawable.goods_look_share_hd);
         this.activity.titleLayout.setBackgroundColor(Color.argb(0, 164, 1, 1));
         this.activity.titleLayout.setVisibility(View.INVISIBLE);
         this.activity.titleText.setVisibility(View.GONE);
      } else if(y > 60 && y <= 130) {
         this.activity.backIcon.setBackgroundResource(R.drawable.goods_back);
         this.activity.shareIcon.setBackgroundResource(R.drawable.goods_look_share);
         // Alpha grows linearly with y. For example, y = 100 gives (int)(100 / 130 * 255) = 196,
         // and y = 61 already gives 119, so the bar appears at about half opacity.
         this.activity.titleLayout.setBackgroundColor(Color.argb((int)((float)y / 130.0F * 255.0F), 164, 1, 1));
         this.activity.titleLayout.setVisibility(View.VISIBLE);
         this.activity.titleText.setVisibility(View.VISIBLE);
      } else {
         this.activity.backIcon.setBackgroundResource(R.drawable.goods_back);
         this.activity.shareIcon.setBackgroundResource(R.drawable.goods_look_share);
         this.activity.titleLayout.setBackgroundColor(Color.argb(255, 164, 1, 1));
         this.activity.titleLayout.setVisibility(View.VISIBLE);
         this.activity.titleText.setVisibility(View.VISIBLE);
      }

   }
}
