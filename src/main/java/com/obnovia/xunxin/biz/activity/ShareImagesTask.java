/*
 * Shares the goods images to the WeChat timeline. On a worker thread the images are downloaded and
 * saved as files, and their file URIs are collected. On the main thread an intent for the timeline
 * share screen is built with those URIs, and the share text is copied to the clipboard for the
 * user to paste. The loading view shown by ShareOptionListener is hidden at the end in every
 * outcome.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShareImagesTask extends AsyncTask {
   final GoodsDetailActivity activity;

   public ShareImagesTask(GoodsDetailActivity activity) {
      this.activity = activity;
   }

   protected ArrayList collectShareImages(String ... params) {
      // The counter is reset before any saveBitmap call of this run.
      this.activity.photoCounter = 0;
      ArrayList files = new ArrayList();
      List urls;
      try {
         urls = this.activity.goodsBean.parseWxShareFigures();
      } catch (JSONException e) {
         e.printStackTrace();
         urls = null;
      }

      // The dedicated share figures are preferred; a parse error, null or empty result falls back
      // to the activity's imageUrls.
      if(urls == null || urls.size() == 0) {
         urls = this.activity.imageUrls;
      }

      try {
         for(int index = 0; index < urls.size(); ++index) {
            // loadImageSync blocks, which is acceptable here only because this runs on the worker
            // thread; images that fail to load are skipped.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync((String)urls.get(index));
            if(bitmap != null) {
               File file = this.activity.saveBitmap(bitmap);
               files.add(file);
            }
         }
      } catch (Exception e) {
         // share the images saved so far
      }

      ArrayList uris = new ArrayList();

      for(File file : (List<File>)files) {
         Uri uri = Uri.fromFile(file);
         uris.add(uri);
      }

      return uris;
   }

   protected void shareToTimeline(ArrayList uris) {
      super.onPostExecute(uris);
      Intent intent = new Intent();
      // An explicit component targets the timeline share screen; if it cannot be started, the
      // exception lands in the catch below and shows the failure toast.
      intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
      intent.setAction("android.intent.action.SEND_MULTIPLE");
      intent.setType("image/*");

      try {
         String shareText = this.activity.goodsBean.wxShareText;
         // A null wxShareText also throws inside the try and ends in the failure toast.
         if(shareText.equals("")) {
            // without a share text, use the description after its first comma
            int commaIndex = this.activity.goodsBean.desc.indexOf(44);
            int cutIndex = this.activity.goodsBean.desc.indexOf(65292);
            // The earlier of the two searched characters wins. If neither is found, cutIndex stays
            // -1 and start becomes 0, so the whole description is used. For example, a first match
            // at index 4 in a 10-character description gives substring(5, 10).
            if(commaIndex != -1 && cutIndex != -1) {
               if(commaIndex <= cutIndex) {
                  cutIndex = commaIndex;
               }
            } else if(commaIndex != -1 || cutIndex == -1) {
               cutIndex = commaIndex;
            }

            String desc = this.activity.goodsBean.desc;
            int start = cutIndex + 1;
            int end = this.activity.goodsBean.desc.length();
            String tail = desc.substring(start, end);
            shareText = tail;
         }

         // The text is put on the clipboard before the share screen opens, because the intent
         // carries only the images.
         ClipboardManager clipboard = (ClipboardManager)this.activity.getSystemService("clipboard");
         ClipData clip = ClipData.newPlainText("goodsDetailString", shareText);
         clipboard.setPrimaryClip(clip);
         intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
         this.activity.startActivity(intent);
         Toast.makeText(this.activity.context, "文本描述已复制到粘贴板，粘贴即可", Toast.LENGTH_LONG).show();
      } catch (Exception e) {
         Toast.makeText(this.activity.context, "分享失败，请换一种分享方式", Toast.LENGTH_SHORT).show();
      }

      // Reached on success and on failure alike, so the loading view never stays visible.
      this.activity.loadingView.setVisibility(View.GONE);
   }

   protected Object doInBackground(Object ... params) {
      return this.collectShareImages((String[])params);
   }

   protected void onPostExecute(Object result) {
      this.shareToTimeline((ArrayList)result);
   }
}
