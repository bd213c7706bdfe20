/*
 * Fills the detail screen's section of up to three related goods. doInBackground queries the local
 * database on a worker thread and stores the list in activity.goodsList. onPostExecute then fills
 * the image, name and price views of each slot on the main thread and records each chosen bean in
 * activity.moreGoods. With three or more results one item is drawn from each third of the list,
 * two or one results fill the first slots and hide the rest, and no results hide the section and
 * resize a blank view instead.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class RelatedGoodsTask extends AsyncTask {
   final GoodsDetailActivity activity;

   public RelatedGoodsTask(GoodsDetailActivity activity) {
      this.activity = activity;
   }

   /**
    * params[0] goes to queryRelatedGoods as its first argument. The list is also kept in
    * activity.goodsList.
    */
   protected List loadRelatedGoods(String ... params) {
      GoodsDao dao = GoodsDao.getInstance();
      String goodsId = String.valueOf(this.activity.goodsBean.goodsId);
      // Runs on the worker thread, so activity.goodsList is assigned off the main thread.
      List goodsList = dao.queryRelatedGoods(params[0], goodsId);
      this.activity.goodsList = goodsList;
      return goodsList;
   }

   protected void showRelatedGoods(List list) {
      super.onPostExecute(list);
      if(list != null && list.size() > 2) {
         Random random = new Random();
         // For 10 items, groupSize is 3, so the slots draw from indices 0 to 2, 3 to 5 and 6 to 8,
         // and index 9 is never picked. For 3 items each slot gets its own index.
         int groupSize = list.size() / 3;

         // one random item out of each third of the list
         for(int slot = 0; slot < 3; ++slot) {
            // Because the list has at least 3 items here, groupSize is at least 1 and nextInt
            // never receives 0.
            int index = random.nextInt(groupSize) + groupSize * slot;

            String imageUrl;
            try {
               // The first parsed figure URL is used; an empty figure list or a parse error falls
               // back to the bundled goods drawable.
               List figures = ((GoodsBean)list.get(index)).parseFigure();
               if(figures != null && figures.size() > 0) {
                  imageUrl = (String)figures.get(0);
               } else {
                  imageUrl = null;
               }
            } catch (JSONException e) {
               e.printStackTrace();
               imageUrl = null;
            }

            if(imageUrl != null) {
               ImageLoader imageLoader = ImageLoader.getInstance();
               ImageView imageView = this.activity.moreItemImages[slot];
               imageLoader.displayImage(imageUrl, imageView, XunXinBizApplication.getInstance().goodsImageOptions);
            } else {
               this.activity.moreItemImages[slot].setImageResource(R.drawable.commom_goods);
            }

            this.activity.moreItemNames[slot].setText(((GoodsBean)list.get(index)).goodsName);
            double shownPrice;
            // A positive stateFlag shows the promotion's new price instead of the regular price.
            if(((GoodsBean)list.get(index)).stateFlag > 0) {
               shownPrice = ((GoodsBean)list.get(index)).promotion.newPrice;
            } else {
               shownPrice = ((GoodsBean)list.get(index)).price;
            }

            TextView priceView = this.activity.moreItemPrices[slot];
            priceView.setText("￥" + this.activity.priceFormat.format(shownPrice));
            // The chosen bean is kept per slot, so moreGoods[slot] matches what that slot
            // displays.
            GoodsBean[] beans = this.activity.moreGoods;
            GoodsBean bean = (GoodsBean)list.get(index);
            beans[slot] = bean;
         }
      } else if(list != null && list.size() == 2) {
         // With exactly two results, items 0 and 1 fill slots 0 and 1 in order, without random
         // choice.
         for(int slot = 0; slot < 2; ++slot) {
            String imageUrl;
            try {
               List figures = ((GoodsBean)list.get(slot)).parseFigure();
               if(figures != null && figures.size() > 0) {
                  imageUrl = (String)figures.get(0);
               } else {
                  imageUrl = null;
               }
            } catch (JSONException e) {
               e.printStackTrace();
               imageUrl = null;
            }

            if(imageUrl != null) {
               ImageLoader imageLoader = ImageLoader.getInstance();
               ImageView imageView = this.activity.moreItemImages[slot];
               imageLoader.displayImage(imageUrl, imageView, XunXinBizApplication.getInstance().goodsImageOptions);
            } else {
               this.activity.moreItemImages[slot].setImageResource(R.drawable.commom_goods);
            }

            this.activity.moreItemNames[slot].setText(((GoodsBean)list.get(slot)).goodsName);
            double shownPrice;
            if(((GoodsBean)list.get(slot)).stateFlag > 0) {
               shownPrice = ((GoodsBean)list.get(slot)).promotion.newPrice;
            } else {
               shownPrice = ((GoodsBean)list.get(slot)).price;
            }

            TextView priceView = this.activity.moreItemPrices[slot];
            priceView.setText("￥" + this.activity.priceFormat.format(shownPrice));
            GoodsBean[] beans = this.activity.moreGoods;
            GoodsBean bean = (GoodsBean)list.get(slot);
            beans[slot] = bean;
         }

         // The third slot has no item, so its layout is hidden.
         this.activity.moreItemLayouts[2].setVisibility(View.GONE);
      } else if(list != null && list.size() == 1) {
         String imageUrl;
         try {
            List figures = ((GoodsBean)list.get(0)).parseFigure();
            if(figures != null && figures.size() > 0) {
               imageUrl = (String)figures.get(0);
            } else {
               imageUrl = null;
            }
         } catch (JSONException e) {
            e.printStackTrace();
            imageUrl = null;
         }

         if(imageUrl != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageView imageView = this.activity.moreItemImages[0];
            imageLoader.displayImage(imageUrl, imageView, XunXinBizApplication.getInstance().goodsImageOptions);
         } else {
            this.activity.moreItemImages[0].setImageResource(R.drawable.commom_goods);
         }

         this.activity.moreItemNames[0].setText(((GoodsBean)list.get(0)).goodsName);
         double shownPrice;
         if(((GoodsBean)list.get(0)).stateFlag > 0) {
            shownPrice = ((GoodsBean)list.get(0)).promotion.newPrice;
         } else {
            shownPrice = ((GoodsBean)list.get(0)).price;
         }

         TextView priceView = this.activity.moreItemPrices[0];
         priceView.setText("￥" + this.activity.priceFormat.format(shownPrice));
         GoodsBean[] beans = this.activity.moreGoods;
         GoodsBean bean = (GoodsBean)list.get(0);
         beans[0] = bean;

         for(int slot = 1; slot < 3; ++slot) {
            this.activity.moreItemLayouts[slot].setVisibility(View.GONE);
         }
      } else {
         // A null or empty list hides the whole section and shows a blank view sized to fill the
         // screen below the image.
         this.activity.moreLayout.setVisibility(View.GONE);
         this.activity.blankView.setVisibility(View.VISIBLE);
         // fill the space left below the square goods image
         ViewGroup.LayoutParams params = this.activity.blankView.getLayoutParams();
         int width = this.activity.screenWidth;
         params.width = width;
         // Dips become pixels with rounding: at density 2 on a 1080 by 1920 screen, the top margin
         // is 40, the remaining height is 1880, the space below the 1080-pixel square image is
         // 800, and the bottom margin is (int)(323 + 0.5) = 323, giving a height of 477.
         int topMargin = (int)(20.0F * this.activity.density + 0.5D);
         int remaining = this.activity.screenHeight - topMargin;
         int imageHeight = this.activity.screenWidth;
         int belowImage = remaining - imageHeight;
         int bottomMargin = (int)(161.5D * (double)this.activity.density + 0.5D);
         int height = belowImage - bottomMargin;
         params.height = height;
         // On short screens the difference can be negative, so it is clamped to 0.
         if(params.height < 0) {
            params.height = 0;
         }

         this.activity.blankView.setLayoutParams(params);
      }

   }

   /**
    * Varargs arrive as Object[]; the cast to String[] relies on execute being called with String
    * arguments.
    */
   protected Object doInBackground(Object ... params) {
      return this.loadRelatedGoods((String[])params);
   }

   /**
    * Runs on the main thread, which is why the view updates live in showRelatedGoods.
    */
   protected void onPostExecute(Object result) {
      this.showRelatedGoods((List)result);
   }
}
