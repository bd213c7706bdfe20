/*
 * Shows AreaBean entries in a list whose rows alternate between two layouts: even positions use
 * goods_zhuanqu_manage_item1 and odd ones use item2. getView reuses a recycled row only when its
 * holder's layoutType matches position % 2; otherwise createItemView builds a fresh row. Each bind
 * sets the area image, a title background and name colour chosen by position from two nine-entry
 * tables, and up to six labels parsed from JSON strings.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.obnovia.lib.xxbiz.bean.AreaBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreAreaAdapter extends BaseAdapter {
	private List items = null;
	private Context context;
	/**
	 * Nine entries, indexed by position modulo their count, so title drawables repeat every nine
	 * rows. This list must stay the same length as zoneColors.
	 */
	private int[] zoneDrawables = new int[] {R.drawable.store_zhuanqu1, R.drawable.store_zhuanqu2,
			R.drawable.store_zhuanqu3, R.drawable.store_zhuanqu4, R.drawable.store_zhuanqu5,
			R.drawable.store_zhuanqu6, R.drawable.store_zhuanqu7, R.drawable.store_zhuanqu8,
			R.drawable.store_zhuanqu9};
	/**
	 * Name text colours, chosen with the same position % 9 index as zoneDrawables, so a row's
	 * title background and name colour always come as a pair.
	 */
	private int[] zoneColors = new int[] {R.color.storearea_color1, R.color.storearea_color2,
			R.color.storearea_color3, R.color.storearea_color4, R.color.storearea_color5,
			R.color.storearea_color6, R.color.storearea_color7, R.color.storearea_color8,
			R.color.storearea_color9};

	public StoreAreaAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list, before setItems has run, counts as zero rows.
		return items == null ? 0 : items.size();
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
		StoreAreaViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			view = createItemView(position);
			// createItemView stores the new holder as the view's tag, so it is read back from
			// there.
			holder = (StoreAreaViewHolder) view.getTag();
		} else {
			holder = (StoreAreaViewHolder) convertView.getTag();
			// rows alternate between two layouts, so a recycled view of the other layout is not reused
			if (holder.layoutType != position % 2) {
				view = createItemView(position);
				holder = (StoreAreaViewHolder) view.getTag();
			} else {
				view = convertView;
			}
		}

		AreaBean bean = (AreaBean) items.get(position);
		// Only the first row shows topView.
		if (position == 0) {
			holder.topView.setVisibility(View.VISIBLE);
		} else {
			holder.topView.setVisibility(View.GONE);
		}
		// For example, position 10 gives index 1, which means store_zhuanqu2 here and
		// storearea_color2 for the name.
		holder.areaTitle.setBackgroundResource(zoneDrawables[position % zoneDrawables.length]);
		if (!TextUtils.isEmpty(bean.areaFigure)) {
			// Only a lowercase h marks a remote URL here. Any other non-empty value is wrapped as
			// a file path, and an empty one shows commom_goods.
			if (bean.areaFigure.startsWith("h")) {
				ImageLoader.getInstance().displayImage(bean.areaFigure,
						holder.image,
						XunXinBizApplication.getInstance().goodsImageOptions);
			} else {
				String imgUrl = ImageDownloader.Scheme.FILE.wrap(bean.areaFigure);
				ImageLoader.getInstance().displayImage(imgUrl,
						holder.image,
						XunXinBizApplication.getInstance().goodsImageOptions);
			}
		} else {
			holder.image.setImageResource(R.drawable.commom_goods);
		}
		holder.areaName.setText(bean.areaName);
		holder.areaName.setTextColor(context.getResources().getColor(zoneColors[position % zoneColors.length]));
		List labels = new ArrayList();
		// If getLabelList throws, labels stays the empty list created above, and all six labels
		// keep the placeholder.
		try {
			labels = bean.getLabelList();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// All six labels are reset to 未定义 first, so a recycled row never keeps the labels of the
		// area it showed before.
		holder.label1.setText("未定义");
		holder.label2.setText("未定义");
		holder.label3.setText("未定义");
		holder.label4.setText("未定义");
		holder.label5.setText("未定义");
		holder.label6.setText("未定义");
		if (labels != null && labels.size() > 0) {
			try {
				// Label k is taken from list entry k, which must be a JSON object string with a
				// word key. A missing entry, or one equal to the string "null", keeps the
				// placeholder; with three entries, labels 4 to 6 stay 未定义.
				if (labels.size() > 0
						&& !"null".equals(((String) labels.get(0)).toString())) {
					final JSONObject label = new JSONObject(((String) labels
							.get(0)).toString());
					holder.label1.setText(label.get("word").toString());
				} else {
					holder.label1.setText("未定义");
				}
				if (labels.size() > 1
						&& !"null".equals(((String) labels.get(1)).toString())) {
					final JSONObject label = new JSONObject(((String) labels
							.get(1)).toString());
					holder.label2.setText(label.get("word").toString());
				} else {
					holder.label2.setText("未定义");
				}
				if (labels.size() > 2
						&& !"null".equals(((String) labels.get(2)).toString())) {
					final JSONObject label = new JSONObject(((String) labels
							.get(2)).toString());
					holder.label3.setText(label.get("word").toString());
				} else {
					holder.label3.setText("未定义");
				}
				if (labels.size() > 3
						&& !"null".equals(((String) labels.get(3)).toString())) {
					final JSONObject label = new JSONObject(((String) labels
							.get(3)).toString());
					holder.label4.setText(label.get("word").toString());
				} else {
					holder.label4.setText("未定义");
				}
				if (labels.size() > 4
						&& !"null".equals(((String) labels.get(4)).toString())) {
					final JSONObject label = new JSONObject(((String) labels
							.get(4)).toString());
					holder.label5.setText(label.get("word").toString());
				} else {
					holder.label5.setText("未定义");
				}
				if (labels.size() > 5
						&& !"null".equals(((String) labels.get(5)).toString())) {
					final JSONObject label = new JSONObject(((String) labels
							.get(5)).toString());
					holder.label6.setText(label.get("word").toString());
				} else {
					holder.label6.setText("未定义");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return view;
	}

	/**
	 * Inflates the layout that matches the position's parity and records that parity in
	 * layoutType, so getView can later tell whether this view fits another position.
	 */
	private View createItemView(int position) {
		StoreAreaViewHolder holder = new StoreAreaViewHolder();
		View view = null;
		if (position % 2 == 0) {
			view = LayoutInflater.from(context).inflate(
					R.layout.goods_zhuanqu_manage_item1, null);

			holder.layoutType = 0;
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.goods_zhuanqu_manage_item2, null);
			holder.layoutType = 1;
		}
		// Both layouts must contain every id looked up below, because the holder is filled the
		// same way for either one.
		holder.topView = view.findViewById(R.id.top_view);
		holder.areaTitle = (RelativeLayout) view.findViewById(R.id.area_title);
		holder.areaName = (TextView) view.findViewById(R.id.area_name);
		holder.image = (ImageView) view.findViewById(R.id.img);
		holder.label1 = (TextView) view.findViewById(R.id.label_1);
		holder.label2 = (TextView) view.findViewById(R.id.label_2);
		holder.label3 = (TextView) view.findViewById(R.id.label_3);
		holder.label4 = (TextView) view.findViewById(R.id.label_4);
		holder.label5 = (TextView) view.findViewById(R.id.label_5);
		holder.label6 = (TextView) view.findViewById(R.id.label_6);
		view.setTag(holder);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
