/*
 * Shows a goods list with check marks and tracks the goods the user selects, keyed by barcode. The
 * selection is kept in two parallel lists, selectedIds of barcodes and selectedGoods of beans;
 * addSelected, the item click listener and clearSelection change both of them, while
 * removeSelected changes only the beans list. loadGoods filters its input, preselects every shown
 * item with a negative stateFlag and sorts with GoodsHouseSelectedFirstComparator, while setGoods
 * and setGoodsSorted only replace the shown list. Row clicks report each change to the caller's
 * Handler with message code 1.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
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
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class GoodsHouseAdapter extends BaseAdapter {
    List<GoodsBean> displayedGoods = new ArrayList<GoodsBean>();
    /**
     * Barcodes of the selected goods; membership in this list decides whether getView shows a row
     * as checked.
     */
    List<String> selectedIds = new ArrayList<String>();
    /**
     * Beans matching selectedIds, returned by getSelectedGoods.
     */
    List<GoodsBean> selectedGoods = new ArrayList<GoodsBean>();
    Context context;
    Handler handler;

    public GoodsHouseAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * With a null or empty input, nothing changes and 0 is returned.
     */
    public Integer loadGoods(List<GoodsBean> goods, boolean isShowAll) {
        if (goods != null && goods.size() > 0) {
            // Unless isShowAll is true, only goods with a negative stateFlag are kept; for
            // example, flags 1, -1 and 3 leave just the -1 item.
            if (!isShowAll) {
                List<GoodsBean> result = new ArrayList<GoodsBean>();
                for (int j = 0; j < goods.size(); j++) {
                    if (goods.get(j).stateFlag < 0) {
                        result.add(goods.get(j));
                    }
                }
                displayedGoods = result;
            } else {
                // The caller's list is used directly, so the sort below reorders it as well.
                displayedGoods = goods;
            }

            // Preselection adds to earlier selections instead of replacing them, and a barcode
            // that is already selected is skipped.
            for (int i = 0; i < displayedGoods.size(); i++) {
                if (displayedGoods.get(i).stateFlag < 0) {
                    if (!selectedIds.contains(displayedGoods.get(i).barcode)) {
                        selectedIds.add(displayedGoods.get(i).barcode);
                        selectedGoods.add(displayedGoods.get(i));
                    }

                }
            }

            Collections.sort(displayedGoods, new GoodsHouseSelectedFirstComparator(this));
            // Returns the total selected count, which includes items selected before this call.
            return selectedIds.size();
        }

        return 0;
    }

    public List<GoodsBean> getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * A duplicate barcode is ignored and causes no redraw.
     */
    public void addSelected(GoodsBean goods) {
        if (!selectedIds.contains(goods.barcode)) {
            selectedIds.add(goods.barcode);
            selectedGoods.add(goods);

            notifyDataSetChanged();
        }
    }

    /**
     * Works like loadGoods without preselection; a null list throws when isShowAll is false, and
     * no redraw is requested, so the caller must notify.
     */
    public void setGoodsSorted(List<GoodsBean> goods, Boolean isShowAll) {
        if (!isShowAll) {
            List<GoodsBean> result = new ArrayList<GoodsBean>();
            for (int j = 0; j < goods.size(); j++) {
                if (goods.get(j).stateFlag < 0) {
                    result.add(goods.get(j));
                }
            }
            displayedGoods = result;
        } else {
            displayedGoods = goods;
        }

        Collections.sort(displayedGoods, new GoodsHouseSelectedFirstComparator(this));
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * Filters the same way as setGoodsSorted but keeps the input order, and does not notify
     * either.
     */
    public void setGoods(List<GoodsBean> goods, Boolean isShowAll) {
        if (!isShowAll) {
            List<GoodsBean> result = new ArrayList<GoodsBean>();
            for (int j = 0; j < goods.size(); j++) {
                if (goods.get(j).stateFlag < 0) {
                    result.add(goods.get(j));
                }
            }
            displayedGoods = result;
        } else {
            displayedGoods = goods;
        }
    }

    /**
     * Drops only the first matching bean from selectedGoods; the caller removes the barcode from
     * selectedIds itself.
     */
    protected void removeSelected(GoodsBean goods) {
        // Goods without a barcode are matched by name, ignoring case.
        if (TextUtils.isEmpty(goods.barcode)) {
            for (int j = 0; j < selectedGoods.size(); j++) {
                if (selectedGoods.get(j).goodsName.equalsIgnoreCase(goods.goodsName)) {
                    selectedGoods.remove(j);
                    break;
                }
            }
        } else {
            // Barcode matching here ignores case, while selectedIds.contains is case-sensitive.
            for (int j = 0; j < selectedGoods.size(); j++) {
                if (selectedGoods.get(j).barcode.equalsIgnoreCase(goods.barcode)) {
                    selectedGoods.remove(j);
                    break;
                }
            }
        }

    }

    public void clearSelection() {
        selectedIds.clear();
        selectedGoods.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the shown list in place, and that list may be the caller's own list if isShowAll was
     * true.
     */
    public void clearGoods() {
        displayedGoods.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return displayedGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return displayedGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsHouseHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_house_listitem, null);
            holder = new GoodsHouseHolder(this);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.litem);
            holder.checkBox = (TextView) convertView.findViewById(R.id.checkbox1);
            holder.imageView = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.goods_name);

            holder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
            holder.numberView = (TextView) convertView.findViewById(R.id.goods_number);
            holder.priceLabel = (TextView) convertView.findViewById(R.id.goods_price_tv);

            convertView.setTag(holder);
        } else {
            holder = (GoodsHouseHolder) convertView.getTag();
        }

        GoodsBean normal = displayedGoods.get(position);
        // Rows have three looks: selected rows get a checked box with black and red text,
        // unselected rows with stateFlag -1 get an unchecked box, and all other rows hide the box
        // and use gray text.
        if (selectedIds.contains(normal.barcode)) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setBackgroundResource(R.drawable.goods_house_checked);

            holder.nameView.setTextColor(Color.rgb(0, 0, 0));
            holder.priceView.setTextColor(Color.rgb(255, 0, 0));
            holder.numberView.setTextColor(Color.rgb(0, 0, 0));
            holder.priceLabel.setTextColor(Color.rgb(255, 0, 0));

        } else if (normal.stateFlag == -1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setBackgroundResource(R.drawable.goods_house_unchecked);

            holder.nameView.setTextColor(Color.rgb(0, 0, 0));
            holder.priceView.setTextColor(Color.rgb(255, 0, 0));
            holder.numberView.setTextColor(Color.rgb(0, 0, 0));
            holder.priceLabel.setTextColor(Color.rgb(255, 0, 0));
        } else {
            holder.checkBox.setVisibility(View.GONE);

            holder.nameView.setTextColor(Color.rgb(205, 205, 205));
            holder.priceView.setTextColor(Color.rgb(205, 205, 205));
            holder.numberView.setTextColor(Color.rgb(205, 205, 205));
            holder.priceLabel.setTextColor(Color.rgb(205, 205, 205));
        }

        // The position tag lets the click listener find the bean in displayedGoods, and each call
        // binds a new listener to this holder.
        holder.itemLayout.setTag(position);
        holder.itemLayout.setOnClickListener(new GoodsHouseItemClickListener(this, holder));

        List<String> figureList = new ArrayList<String>();
        try {
            // A parse error leaves an empty list, so the placeholder image is shown.
            figureList = normal.parseFigure();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (figureList != null && figureList.size() > 0) {
            ImageLoader.getInstance().displayImage(figureList.get(0), holder.imageView, XunXinBizApplication.getInstance().goodsImageOptions);
        } else {
            holder.imageView.setImageResource(R.drawable.commom_goods);
        }
        holder.nameView.setText(normal.goodsName);
        holder.priceView.setText(String.valueOf(normal.price));
        // Prefixes the barcode with the label 货号 (item number).
        holder.numberView.setText("货号 " + normal.barcode);
        return convertView;
    }
}
