/*
 * Caches the child views of one goods row; GoodsListAdapter finds them once at inflation and keeps
 * them as the row's tag for rebinding.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsViewHolder {
    TextView nameText, priceText, oldPriceText;
    ImageView goodsImage, hotIcon, topIcon, grabMark, lowerMark, hotMark;
    RelativeLayout topLayout, downShelfLayout, hotLayout;
    LinearLayout dragHandle, itemBg;
    View topView, listTopView;
}
