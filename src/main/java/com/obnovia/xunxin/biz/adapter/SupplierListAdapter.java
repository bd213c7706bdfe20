/*
 * Binds a list of SupplierAgent beans to supplier rows that show the store image, name, address
 * and a state button. Each bind creates four click listeners for chat, the state toggle, cancel
 * cooperation and ratio editing. Each listener keeps this adapter and the row's bean. The
 * listeners reach back through the package-private context and handler to build dialogs and send
 * requests. The cancel listener also stores the chosen owner in selectedJid.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class SupplierListAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount is 0 before setItems is called; the list is then stored as given,
	 * not copied.
	 */
	private List items = new ArrayList();
	/**
	 * Package-private so the click listeners in this package can build dialogs, start activities
	 * and pass the handler to their requests.
	 */
	Context context;
	Handler handler;
	/**
	 * Set only by setItems, so it holds the size at that call, while getCount reads the live list.
	 */
	public int itemCount = 0;

	String selectedJid = "";
	public String getSelectedJid() {
		return selectedJid;
	}

	public SupplierListAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void setItems(List items1) {
		// A null list is ignored, and the previous items and itemCount are kept.
		if (items1 != null) {
			items = items1;
			itemCount = items.size();
		}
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
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SupplierViewHolder holder;
		// A new row is inflated with a null parent, and its views are cached in a
		// SupplierViewHolder tag. Recycled rows reuse that holder, so every view below is set on
		// each bind to clear the previous row's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.supplier_list_item, null);
			holder = new SupplierViewHolder();
			holder.storeImage = (ImageView) convertView
					.findViewById(R.id.store_iv);
			holder.storeNameText = (TextView) convertView
					.findViewById(R.id.store_name_tv);
			holder.storeAddressText = (TextView) convertView
					.findViewById(R.id.store_address_tv);
			holder.storeLongText = (TextView) convertView
					.findViewById(R.id.store_long_tv);

			holder.chatLayout = (RelativeLayout) convertView
					.findViewById(R.id.chat_rl);

			holder.bt1Layout = (RelativeLayout) convertView
					.findViewById(R.id.bt1_rl);
			holder.bt2Layout = (RelativeLayout) convertView
					.findViewById(R.id.bt2_rl);
			holder.bt3Layout = (RelativeLayout) convertView
					.findViewById(R.id.bt3_rl);

			holder.bt1Image = (ImageView) convertView
					.findViewById(R.id.bt1_img);

			holder.bt1Text = (TextView) convertView.findViewById(R.id.bt1_text);

			convertView.setTag(holder);
		} else {
			holder = (SupplierViewHolder) convertView.getTag();
		}

		SupplierAgent info = (SupplierAgent) items.get(position);
		ImageLoader.getInstance().displayImage(info.supplierLabel,
				holder.storeImage,
				XunXinBizApplication.getInstance().storeImageOptions);

		holder.storeNameText.setText(info.supplierName + "-"
				+ info.supplierOwner);
		holder.storeAddressText.setText(info.supplierAddress);
		holder.storeLongText.setText("");

		// Listeners are created fresh on every bind with this position's bean, so a recycled row
		// never acts on the item it showed before.
		holder.chatLayout.setOnClickListener(new StoreChatClickListener(this, info));

		// 1:待审核，2:已开启，3:未开启
		if (info.state == 1) {// 待审核
			holder.bt1Image.setBackgroundResource(R.drawable.supplier_dsh);
			holder.bt1Text.setText("待审核");
		} else if (info.state == 2) {// 已开启
			holder.bt1Image.setBackgroundResource(R.drawable.supplier_ykq);
			holder.bt1Text.setText("已开启");
		} else if (info.state == 3) {// 未开启
			holder.bt1Image.setBackgroundResource(R.drawable.supplier_wkq);
			holder.bt1Text.setText("未开启");
		} else {// 其他状态
			holder.bt1Image.setBackgroundResource(R.drawable.supplier_dsh);
			holder.bt1Text.setText("....");
		}

		holder.bt1Layout.setOnClickListener(new AgentButtonClickListener(this, info));

		holder.bt2Layout
				.setOnClickListener(new CancelCooperationClickListener(this, info));

		holder.bt3Layout.setOnClickListener(new PriceEditClickListener(this, info));

		return convertView;
	}
}
