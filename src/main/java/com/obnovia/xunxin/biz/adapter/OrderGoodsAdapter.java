/*
 * Shows order goods rows, each item a GoodsBean, with image, name, a two-decimal price, an
 * optional spec and the cart count. getView inflates a row once, caches its views in an
 * OrderGoodsViewHolder kept as the row's tag, and binds the bean at that position. The plus and
 * minus listeners it attaches change cartNum on that bean, call notifyDataSetChanged here and post
 * to the handler given at construction.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    private Context context;
    private List items;

    /**
     * Package-visible so the plus and minus listeners can send their messages through it.
     */
    Handler handler;

    public OrderGoodsAdapter(Context context,Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    /**
     * Keeps the caller's list itself, not a copy, then redraws.
     */
    public void setItems(List items) {
        this.items = new ArrayList();
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setItems, or with null items, the list has zero rows.
        return items != null?items.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsViewHolder vh;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.orderchange_list_item,parent,false);
            vh = new OrderGoodsViewHolder();
            vh.nameView = (TextView) convertView.findViewById(R.id.goods_name_tv);
            vh.priceView = (TextView) convertView.findViewById(R.id.goods_price_tv);
            vh.imageView = (ImageView) convertView.findViewById(R.id.goods_iv);
            vh.specView = (TextView) convertView.findViewById(R.id.goods_spec_tv);

            vh.minusView = (ImageView) convertView.findViewById(R.id.sales_num_jian);
            vh.countView = (TextView) convertView.findViewById(R.id.sales_num);
            vh.plusView = (ImageView) convertView.findViewById(R.id.sales_num_jia);
            convertView.setTag(vh);
        } else {
            vh = (OrderGoodsViewHolder) convertView.getTag();
        }
        GoodsBean goods = (GoodsBean) items.get(position);
        goods.imageUrls = goods.getImageUrls();
        // Shows the first image URL; a null or empty list or an empty first string falls back to
        // the default drawable.
        if(goods.imageUrls != null&&goods.imageUrls.size()>0&&!"".equals(goods.imageUrls.get(0)) ) {
            ImageLoader.getInstance().displayImage(goods.imageUrls.get(0), vh.imageView, XunXinBizApplication.getInstance().goodsImageOptions);
        }else{
            vh.imageView.setImageResource(R.drawable.commom_goods);
        }
        // Formats with two decimals, so a price of 12.5 shows as ￥12.50.
        DecimalFormat df = new DecimalFormat("0.00");
        vh.nameView.setText(goods.goodsName);

        String pri = df.format(goods.price);
        vh.priceView.setText("￥" + pri);
        vh.countView.setText(String.valueOf(goods.cartNum));
        // The spec line is hidden when specName is null or empty, because a recycled row may still
        // show an older spec.
        if(!TextUtils.isEmpty(goods.specName)) {
            vh.specView.setText("规格 “" + goods.specName + "”");
            vh.specView.setVisibility(View.VISIBLE);
        } else {
            vh.specView.setVisibility(View.GONE);
        }

        //减少数量和添加数量
        vh.minusView.setOnClickListener(new MinusClickListener(this, goods));
        // Listeners are set on every bind because a recycled row may now show a different bean.
        vh.plusView.setOnClickListener(new PlusClickListener(this, goods));
        return convertView;
    }
}
