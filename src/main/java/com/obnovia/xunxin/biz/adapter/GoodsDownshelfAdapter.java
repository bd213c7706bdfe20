/*
 * Lists goods, and each row has buttons to put the item on shelf, edit it or delete it. Each
 * button carries its row's GoodsBean as its view tag and gets a new listener on every bind. Those
 * listeners show loadingView, store the chosen bean in upShelfGoods or deleteGoods, and send
 * requests whose replies reach the shared GoodsHandler. The handler then removes the row, toggles
 * emptyView and hides loadingView, so setGoods and setEmptyView must be called before any button
 * is used.
 */
package com.obnovia.xunxin.biz.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GoodsDownshelfAdapter extends BaseAdapter {
    /**
     * Passed to CommonDialog by the delete listener.
     */
    String tag = "GoodsDownshelfAdapter";
    Context context;
    TextView emptyView;
    /**
     * Looked up in the host Activity's layout, so the constructor casts the context to Activity,
     * and the layout has to contain loading_layout.
     */
    View loadingView;
    List<GoodsBean> goods = null;
    /**
     * One handler per adapter; request codes 0, 1 and 2 select its up-shelf, delete and
     * promotion-sync branches.
     */
    GoodsHandler handler = new GoodsHandler(this);
    /**
     * Bean of the latest delete or up-shelf request, read back when the reply arrives.
     */
    GoodsBean deleteGoods, upShelfGoods;

    public void clear() {
        // Works only after setGoods has supplied a non-null list that can be modified.
        goods.clear();
        notifyDataSetChanged();
    }

    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }

    public void removeGoods(GoodsBean goodsBean) {
        // Removes the first element equal to the bean from the list given to setGoods, which the
        // adapter holds by reference.
        goods.remove(goodsBean);
        notifyDataSetChanged();
    }

    public GoodsDownshelfAdapter(Context context) {
        this.context = context;
        loadingView = ((Activity) context).findViewById(R.id.loading_layout);
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // Until setGoods is called, the list shows no rows.
        if (goods == null) {
            return 0;
        }

        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsDownshelfHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_downshelf_item, null);
            holder = new GoodsDownshelfHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.goods_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
            holder.imageView = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.upShelfButton = (RelativeLayout) convertView.findViewById(R.id.up_shelf);
            holder.editButton = (RelativeLayout) convertView.findViewById(R.id.edit_goods);
            holder.deleteButton = (RelativeLayout) convertView.findViewById(R.id.delete_goods);
            holder.downShelfTop = convertView.findViewById(R.id.down_shelf_top);
            convertView.setTag(holder);
        } else {
            holder = (GoodsDownshelfHolder) convertView.getTag();
        }

        // Only the first row shows the top header view; both branches set visibility because the
        // row may be recycled.
        if (position == 0) {
            holder.downShelfTop.setVisibility(View.VISIBLE);
        } else {
            holder.downShelfTop.setVisibility(View.GONE);
        }

        GoodsBean goodsBean = goods.get(position);
        List<String> figureList = new ArrayList<String>();
        // On a parse error figureList stays an empty list, so the placeholder image is used.
        try {
            figureList = goodsBean.parseFigure();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (figureList != null && figureList.size() > 0) {
            ImageLoader.getInstance().displayImage(figureList.get(0), holder.imageView, XunXinBizApplication.getInstance().goodsImageOptions);
        } else {
            holder.imageView.setImageResource(R.drawable.commom_goods);
        }

        holder.nameView.setText(goodsBean.goodsName);
        holder.priceView.setText(goodsBean.price + "");

        // Listeners are created on every bind, and each one reads the bean back from the clicked
        // view's tag, so the tags must also be reset on recycled rows.
        holder.upShelfButton.setTag(goodsBean);
        holder.upShelfButton.setOnClickListener(new UpShelfClickListener(this));
        holder.editButton.setTag(goodsBean);
        holder.editButton.setOnClickListener(new EditGoodsClickListener(this));
        holder.deleteButton.setTag(goodsBean);
        holder.deleteButton.setOnClickListener(new DeleteGoodsClickListener(this));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
