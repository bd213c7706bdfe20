/*
 * Binds a list of AdCase records to adcase_list_item rows, one row per record. Each row shows the
 * description, a colored status label, an image, the invested and remaining amounts and a count.
 * setItems only swaps the list reference, so callers must call notifyDataSetChanged afterwards for
 * the list to redraw. Rows are recycled through an AdCaseItemHolder kept as the view tag, so each
 * bind overwrites what the row showed before.
 */
package com.obnovia.xunxin.biz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.AdCase;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.List;

public class AdCaseAdapter extends BaseAdapter {
	/**
	 * Raw list, cast to AdCase per row; null counts as an empty list, since getCount then returns
	 * 0.
	 */
	public List items = null;
	/**
	 * Always prints two decimals: 12.5 becomes 12.50 and 3 becomes 3.00.
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("0.00");
	private Context context;

	public AdCaseAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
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
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		AdCaseItemHolder holder;
		// The first use of a row inflates it and caches its child views in a holder; a reused row
		// takes the holder from its tag instead of searching the view tree again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adcase_list_item, null);
			holder = new AdCaseItemHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.ad_desc);
			holder.priceView = (TextView) convertView.findViewById(R.id.ad_state);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.toufang_haisheng);
			holder.countView = (TextView) convertView.findViewById(R.id.yinliu_num);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ad_img);
			holder.rootView = convertView.findViewById(R.id.top_view);
			convertView.setTag(holder);
		} else {
			holder = (AdCaseItemHolder) convertView.getTag();
		}
		// The header view shows only on the first row. Both branches are needed because a recycled
		// row may come from either position.
		if (position == 0) {
			holder.rootView.setVisibility(View.VISIBLE);
		} else {
			holder.rootView.setVisibility(View.GONE);
		}

		AdCase item = (AdCase) items.get(position);
		holder.titleView.setText(item.adDesc);
		// Maps the numeric state to a label and color, with 3 and 5 sharing a label. A state
		// outside -1 to 8 sets nothing, so the row keeps the text and color it had before
		// recycling.
		if (item.state == -1) {
			holder.priceView.setText("待充值");
			holder.priceView.setTextColor(Color.rgb(255, 145,0));
		} else if (item.state == 0) {
			holder.priceView.setText("待审核");
			holder.priceView.setTextColor(Color.rgb(21, 72, 180));
		} else if (item.state == 1) {
			holder.priceView.setText("余额不足");
			holder.priceView.setTextColor(Color.rgb(255, 145, 0));
		} else if (item.state == 2) {
			holder.priceView.setText("未通过");
			holder.priceView.setTextColor(Color.rgb(129, 129, 129));
		} else if (item.state == 3 || item.state == 5) {
			holder.priceView.setText("已暂停");
			holder.priceView.setTextColor(Color.rgb(129, 129, 129));
		} else if (item.state == 4) {
			holder.priceView.setText("已删除");
			holder.priceView.setTextColor(Color.rgb(129, 129, 129));
		} else if (item.state == 6) {
			holder.priceView.setText("投放中");
			holder.priceView.setTextColor(Color.rgb(154, 1, 1));
		} else if (item.state == 7) {
			holder.priceView.setText("退款中");
			holder.priceView.setTextColor(Color.rgb(154, 1, 1));
		} else if (item.state == 8) {
			holder.priceView.setText("已退款");
			holder.priceView.setTextColor(Color.rgb(129, 129, 129));
		}
		// One placeholder drawable covers loading, an empty URL and failure. Images are cached in
		// memory and on disk, and their EXIF orientation is applied.
		ImageLoader.getInstance().displayImage(item.picture, holder.iconView,
				new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.advertise_normal)
						.showImageForEmptyUri(R.drawable.advertise_normal)
						.showImageOnFail(R.drawable.advertise_normal)
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true).build());
		// For example, totalInvest 100 and balance 37.5 show the two amounts as 100.00 and 37.50.
		holder.subtitleView.setText("投放" + moneyFormat.format(item.totalInvest) + "元，还剩" 
				+ moneyFormat.format(item.balance) + "元");
		holder.countView.setText("已引流" + item.extra + "个会员");
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
