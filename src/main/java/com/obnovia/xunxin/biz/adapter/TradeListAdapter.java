/*
 * Binds income and withdrawal records (IncomeItem) to trade rows. Each row has a month header, an
 * avatar or icon, a title with the order id, a date, a signed amount and a status. The current
 * month and year are captured once in the constructor and used to label items from this month. A
 * header is shown only where the month differs from the previous item's, so the list has to arrive
 * grouped by month.
 */
package com.obnovia.xunxin.biz.adapter;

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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.biz.view.IncomeItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TradeListAdapter extends BaseAdapter {
	private List items = new ArrayList();
	private DecimalFormat moneyFormat;
	private Context context;
	/**
	 * Ranges from 1 to 12, because Calendar.MONTH is zero-based and the constructor adds one.
	 */
	private int currentMonth;
	/** The year, as four digits, fixed when the adapter is constructed. */
	private String currentYear;
	/**
	 * Shared by every income row. The default head icon is used while loading, for an empty URI
	 * and on failure, and images are cached and drawn with 10-pixel rounded corners.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.member_headicon)
	.showImageForEmptyUri(R.drawable.member_headicon)
	.showImageOnFail(R.drawable.member_headicon)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.displayer(new RoundedBitmapDisplayer(10))
	.build();
	
	public TradeListAdapter(Context context) {
		this.context = context;
		moneyFormat = new DecimalFormat("0.00");
		// Taken only once, so an adapter kept across a month or year change still treats the old
		// month as the current one.
		Calendar now = Calendar.getInstance();
		currentMonth = now.get(Calendar.MONTH) + 1;
		currentYear = String.valueOf(now.get(Calendar.YEAR));
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_item, parent,
					false);
			holder = new TradeViewHolder(this);
			holder.monthText = (TextView) convertView.findViewById(R.id.mtitle);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv1);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv2);
			holder.amountText = (TextView) convertView.findViewById(R.id.tv3);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv4);

			convertView.setTag(holder);
		} else {
			holder = (TradeViewHolder) convertView.getTag();
		}
		holder.monthText.setVisibility(View.VISIBLE);

		IncomeItem info = (IncomeItem) items.get(position);
		// Defaults to the item's month, e.g. 7 gives "7月", before the current-month check may
		// replace it.
		holder.monthText.setText(info.month + "月");
		// Both month and year are compared, so an item from the same month of another year keeps
		// its month label.
		if (currentMonth == info.month
				&& currentYear.equals(DateUtil.formatDate(info.time, "yyyy"))) {
			holder.monthText.setText("本月");
		}

		// 只在每个月的第一条记录上显示月份标题
		if (position == 0) {
			holder.monthText.setVisibility(View.VISIBLE);
		} else {
			if (((IncomeItem)(items.get(position - 1))).month != info.month) {
				holder.monthText.setVisibility(View.VISIBLE);
			} else {
				holder.monthText.setVisibility(View.GONE);
			}
		}

		// amount is in hundredths, and "0.00" forces two decimals: 12345 gives "123.45" and 5
		// gives "0.05".
		String money = moneyFormat.format(info.amount / 100.00);
		// itemType 1 is income, with the payer's avatar and a plus sign. Any other value is a
		// withdrawal, with a fixed icon and a minus sign.
		if (info.itemType == 1) {
			ImageLoader.getInstance().displayImage(info.avatar, holder.image,
					displayOptions);
			// payType 0 titles the row as a shopping settlement and any other value as a direct
			// payment; both titles include the order id.
			if (info.payType == 0) {
				holder.titleText.setText(info.name + "-购物结算(订单号:"
						+ info.orderId + ")");
			} else {
				holder.titleText.setText(info.name + "-直接付款(订单号:"
						+ info.orderId + ")");
			}

			holder.amountText.setText("+" + money);

			holder.statusText.setText("交易成功");
			holder.statusText.setTextColor(context.getResources().getColor(
					R.color.trade_text));
		} else {
			holder.image.setImageResource(R.drawable.trade_img);
			// For withdrawals payType makes the same split, labelling the id either as an order
			// number or as a direct-payment number.
			if (info.payType == 0) {
				holder.titleText.setText("提现(订单号:" + info.orderId + ")");
			} else {
				holder.titleText.setText("提现(直接付款号:" + info.orderId + ")");
			}
			holder.amountText.setText("-" + money);
			// 1:代表提现中,其他:提现成功
			if (info.incomeState == 1) {
				holder.statusText.setText("提现中");
				holder.statusText.setTextColor(Color.RED);
			} else {
				holder.statusText.setText("提现成功");
				holder.statusText.setTextColor(context.getResources().getColor(
						R.color.trade_text));
			}
		}
		// Only month and day are shown; the year is used only in the current-month check above.
		String date = DateUtil.formatDate(info.time, "MM月dd日");
		holder.dateText.setText(date);
		return convertView;
	}
}
