/*
 * Binds a list of SalesBean promotions to rows showing name, prices, image, stock, time range and
 * an expired marker, and attaches listener objects to each row's edit and delete areas. Delete
 * goes through confirmDelete, which opens a CommonDialog whose confirm listener fills deleteList,
 * passes it to the SalesSyncHelper built in the constructor, and records deletePosition. Edit
 * opens SalesEditorActivity with the item. setItems also rebuilds checkedStates by marking indices
 * whose end time has passed. The listener classes read this adapter's package-private fields
 * directly.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.lib.xxbiz.service.SalesSyncHelper;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSalesAdapter extends BaseAdapter {

	Context context;

	/**
	 * Maps a list index to true when that promotion had ended at the last setItems call; indices
	 * not yet ended have no entry at all.
	 */
	public Map checkedStates = null;
	public List items = null;
	/**
	 * This initializer runs while items is still null, so it starts at 0; getCount refreshes it.
	 */
	public int count = items == null ? 0 : items.size();
	public int selectedIndex = 0;
	/**
	 * Stays -1 until a delete is confirmed, then holds the row index whose item was sent for
	 * deletion.
	 */
	public int deletePosition = -1;

	SalesSyncHelper service;
	/**
	 * Reused for every delete; the confirm listener clears it and adds only the chosen item.
	 */
	List deleteList = new ArrayList();
	Handler handler = null;

	/**
	 * Passed unchanged to SalesSyncHelper.syncIdList when a delete is confirmed.
	 */
	int mode = 0;

	private DecimalFormat priceFormat;

	public GoodsSalesAdapter(Context context, Handler handler, int mode) {
		this.context = context;
		this.service = new SalesSyncHelper(context,handler);
		this.handler = handler;
		this.mode = mode;
		priceFormat = new DecimalFormat("0.00");
	}

	/**
	 * 删除项
	 */
	final void confirmDelete(final SalesBean salesItem, final int position) {

		// Both button callbacks receive this dialog so they can dismiss it; showNext is called
		// only after both buttons are set.
		final CommonDialog dialog = new CommonDialog(this.context,
				"GoodsSalesFragment", 1);
		dialog.setTitle("" + "确定删除此促销项？" + "\n（删除后将无法恢复）");
		dialog.setMessage("");
		dialog.setConfirmButton(new SalesDeleteConfirmListener(this, dialog,
				salesItem, position), "确定");
		dialog.setCancelButton(new SalesDeleteCancelListener(this, dialog),
				"取消");
		dialog.showNext();
	}

	private void updateCheckedStates() {
		checkedStates = new HashMap();
		if (items != null) {
			// endTime is in seconds
			long nowdate = new Date().getTime() / 1000;
			for (int i = 0; i < items.size(); i++) {
				// An end time equal to now counts as ended: endTime 1000 with now 1000 gets an
				// entry.
				if (((SalesBean) items.get(i)).endTime <= nowdate) {
					checkedStates.put(i, true);
				}
			}
		} else {
			return;
		}
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		// A null list is accepted; checkedStates is then left empty and getCount returns 0.
		this.items = items;
		updateCheckedStates();
	}

	@Override
	public int getCount() {
		// Recomputed on every call so the public count follows the current list.
		this.count = items == null ? 0 : items.size();
		return count;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		GoodsSalesViewHolder holder = null;
		View grid = convertView;
		if (grid == null) {
			grid = LayoutInflater.from(context).inflate(
					R.layout.goodssales_listitem, null);
			holder = new GoodsSalesViewHolder();

			holder.nameText = (TextView) grid
					.findViewById(R.id.sales_name_tv);
			holder.newPriceText = (TextView) grid
					.findViewById(R.id.sales_newprice_tv);
			holder.priceText = (TextView) grid
					.findViewById(R.id.sales_price_tv);
			holder.imageView = (ImageView) grid
					.findViewById(R.id.sales_imageview);
			holder.stockText = (TextView) grid
					.findViewById(R.id.sales_cunnum_tv);
			holder.startTimeText = (TextView) grid
					.findViewById(R.id.sales_stime_tv);
			holder.endTimeText = (TextView) grid
					.findViewById(R.id.sales_etime_tv);
			holder.editorImage = (ImageView) grid
					.findViewById(R.id.goodssales_editor_tv);
			holder.deleteImage = (ImageView) grid
					.findViewById(R.id.goodssales_delete_tv);
			holder.editorLayout = (LinearLayout) grid
					.findViewById(R.id.goodssales_editor_ll);
			holder.deleteLayout = (LinearLayout) grid
					.findViewById(R.id.goodssales_delete_ll);
			holder.passImage = (ImageView) grid
					.findViewById(R.id.goodssales_pass_iv);
			holder.editorBottomLayout = (LinearLayout) grid
					.findViewById(R.id.sales_buttom_editor);
			holder.headView = grid.findViewById(R.id.sales_head_view);
			holder.endView = grid.findViewById(R.id.sales_end_view);

			grid.setTag(holder);
		} else {
			holder = (GoodsSalesViewHolder) grid.getTag();
		}
		// Both separators are reset first because a recycled row may still show them from another
		// position; a one-item list shows both, while a longer list shows head only on the first
		// row and end only on the last.
		holder.headView.setVisibility(View.GONE);
		holder.endView.setVisibility(View.GONE);
		if (position == 0) {
			holder.headView.setVisibility(View.VISIBLE);
			holder.endView.setVisibility(View.GONE);
		}
		if (position == items.size() - 1) {
			if (position != 0) {
				holder.headView.setVisibility(View.GONE);
			}
			holder.endView.setVisibility(View.VISIBLE);
		}

		SalesBean salesItem = (SalesBean) items.get(position);
		holder.nameText.setText(salesItem.remark);
		// Both prices use two decimals, so 5 becomes "5.00"; only newPrice gets the currency sign.
		holder.newPriceText.setText("￥" + priceFormat.format(salesItem.newPrice));
		holder.priceText.setText(priceFormat.format(salesItem.discount));

		// An empty URL shows the bundled placeholder; a null URL does not equal "", so it is
		// handed to the image loader.
		if (!"".equals(salesItem.goodsUrl)) {
			ImageLoader.getInstance().displayImage(salesItem.goodsUrl, holder.imageView, XunXinBizApplication.getInstance().goodsImageOptions);
		} else {
			holder.imageView.setImageResource(R.drawable.commom_goods);
		}
		holder.stockText.setText(String.valueOf(salesItem.num));

		String currentYear = DateUtil.format("yyyy");
		// With isLongTime 0 the start and end times are shown; any other value shows createTime as
		// the start and fixed text as the end.
		if(salesItem.isLongTime == 0){
			//促销时间
			String startTime = DateUtil.format(salesItem.startTime, "yyyy-MM-dd HH:mm");
			String endTime = DateUtil.format(salesItem.endTime, "yyyy-MM-dd HH:mm");
			// Times are in seconds. If both fall in the current calendar year, the 5-char "yyyy-"
			// prefix is cut, so "yyyy-MM-dd HH:mm"
			// shows as "MM-dd HH:mm".
			if (startTime.startsWith(currentYear)
					&& endTime.startsWith(currentYear)) {
				startTime = startTime.substring(5, startTime.length());
				endTime = endTime.substring(5, endTime.length());
			}
			holder.startTimeText.setText(startTime);
			holder.endTimeText.setText(endTime);
		}else{
			//促销时间
			String startTime = DateUtil.format(salesItem.createTime, "yyyy-MM-dd HH:mm");
			// Only the start is trimmed here because the end is fixed text.
			if (startTime.startsWith(currentYear)) {
				startTime = startTime.substring(5, startTime.length());
			}
			holder.startTimeText.setText(startTime);
			holder.endTimeText.setText("无期限");
		}

		// Unlike checkedStates, an end time equal to now does not count here, so the expired
		// marker stays hidden; the marker is also hidden whenever isLongTime is not 0.
		if (salesItem.endTime < (System.currentTimeMillis() / 1000) && salesItem.isLongTime == 0) {
			holder.passImage.setVisibility(View.VISIBLE);
		} else {
			holder.passImage.setVisibility(View.GONE);
		}
		// New listeners are created on every bind so that a recycled row captures its current
		// position and item.
		holder.editorLayout.setOnClickListener(new SalesEditorClickListener(this, position));
		holder.deleteLayout.setOnClickListener(new SalesDeleteClickListener(this, salesItem, position));
		return grid;
	}

}
