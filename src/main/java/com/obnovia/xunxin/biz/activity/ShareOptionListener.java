/*
 * Handles the choice made in the share popup menu. Each option first shows the loading view.
 * Position 0 downloads and shares the goods images through ShareImagesTask. Position 1 shares a
 * product web page through WXShareHelper. Any other position opens the system chooser with the
 * description followed by the product link.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.ysx.wxapi.WXShareHelper;

class ShareOptionListener implements PopupItemListener {
   final GoodsDetailActivity activity;

   ShareOptionListener(GoodsDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(PopupMenuItem item, int position) {
      this.activity.loadingView.setVisibility(View.VISIBLE);
      // The loading view stays up until ShareImagesTask.shareToTimeline hides it.
      if(position == 0) {
         Toast.makeText(this.activity.context, "正在加载所需图片,请稍后...", Toast.LENGTH_SHORT).show();
         this.activity.loadingView.setVisibility(View.VISIBLE);
         (new ShareImagesTask(this.activity)).execute(new String[]{""});
      } else if(position == 1) {
         // the system chooser is only used when no WeChat app id is set
         if("YOUR_WECHAT_APP_ID".equalsIgnoreCase("")) {
            this.activity.loadingView.setVisibility(View.VISIBLE);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", this.activity.goodsBean.desc + " " + this.activity.productUrlBase + this.activity.goodsBean.goodsId + "&f=" + AccountSettings.getInstance().getUserId() + "&cl=" + "30" + "&se=" + StorePrefs.getInstance().getStoreId());
            this.activity.context.startActivity(Intent.createChooser(intent, "分享方式"));
            this.activity.loadingView.setVisibility(View.GONE);
         } else {
            // goodsId is appended straight after shareUrl, followed by f = user id, cl = 30 and se
            // = store id, so productUrlBase has to end where the id belongs.
            String url = this.activity.productUrlBase + this.activity.goodsBean.goodsId + "&f=" + AccountSettings.getInstance().getUserId() + "&cl=" + "30" + "&se=" + StorePrefs.getInstance().getStoreId();
            // The loading view, title, description and cover bitmap are all handed to the helper,
            // which makes this branch hide nothing itself.
            WXShareHelper.shareWebpage(this.activity.context, url, this.activity.loadingView, this.activity.goodsBean.goodsName, this.activity.goodsBean.desc, this.activity.coverBitmap, 0);
         }
      } else {
         // Builds the same link as the other branches, for example productUrlBase +
         // "123&f=45&cl=30&se=6" for goods 123, user 45 and store 6, prefixed by the description
         // and a space.
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.TEXT", this.activity.goodsBean.desc + " " + this.activity.productUrlBase + this.activity.goodsBean.goodsId + "&f=" + AccountSettings.getInstance().getUserId() + "&cl=" + "30" + "&se=" + StorePrefs.getInstance().getStoreId());
         this.activity.context.startActivity(Intent.createChooser(intent, "分享方式"));
         this.activity.loadingView.setVisibility(View.GONE);
      }

   }
}
