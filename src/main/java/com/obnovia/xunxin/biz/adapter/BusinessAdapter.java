/*
 * Lists BusinessBean entries in business_item rows and adds one hint row after them, so an empty
 * or unset list still shows the hint. Each row's serve view carries its bean as its tag. Tapping
 * it runs BusinessServeClickListener, which uses the shared selected, loadingView and handler
 * fields to send a state change. BusinessHandler later saves or rolls back that change and hides
 * the loading view.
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
import com.obnovia.lib.xxbiz.bean.BusinessBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class BusinessAdapter extends BaseAdapter {
	/**
	 * Shown while a state change is in flight. It is looked up in the hosting Activity's layout,
	 * so the context must be an Activity that contains loading_layout.
	 */
	View loadingView;
	Context context;
	private List beans = null;
	/**
	 * The bean whose state change was sent last; it is replaced on each tap.
	 */
	BusinessBean selected;
	/**
	 * A Handler built with no looper argument binds to the looper of the thread that constructs
	 * the adapter.
	 */
	BusinessHandler handler = new BusinessHandler(this);
	
	public BusinessAdapter(Context context) {
		this.context = context;
		loadingView = ((Activity) context).findViewById(R.id.loading_layout);
	}
	
	public void setItems(List items) {
		beans = items;
	}

	@Override
	public int getCount() {
		// one extra row for the trailing hint item
		if (beans == null) {
			return 1;
		} else {
			return beans.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BusinessViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.business_item, null);
			holder = new BusinessViewHolder();
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.business_item);
			holder.toastLayout = (RelativeLayout) convertView.findViewById(R.id.toast_item);
			holder.nameView = (TextView)convertView.findViewById(R.id.business_name);
			holder.descView = (TextView)convertView.findViewById(R.id.business_desc);
			holder.imageView = (ImageView)convertView.findViewById(R.id.business_img);
			holder.serveView = convertView.findViewById(R.id.business_serve);
			convertView.setTag(holder);
		} else {
			holder = (BusinessViewHolder) convertView.getTag();
		}
		// Rows below the list size show data, and the one row at position equal to the size is the
		// hint. With 4 beans, getCount is 5 and position 4 shows toast_item.
		if (beans != null && beans.size() > position) {
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.toastLayout.setVisibility(View.GONE);
			BusinessBean business = (BusinessBean) beans.get(position);
			ImageLoader.getInstance().displayImage(business.image, holder.imageView, 
					XunXinBizApplication.getInstance().goodsImageOptions);
			// The name color cycles every three rows: positions 0, 3 and 6 use bussiness1,
			// positions 1 and 4 use bussiness2, and positions 2 and 5 use bussiness3.
			int mod = position % 3;
			switch (mod) {
			case 0:
				holder.nameView.setTextColor(context.getResources().getColor(R.color.bussiness1));
				break;
			case 1:
				holder.nameView.setTextColor(context.getResources().getColor(R.color.bussiness2));
				break;
			case 2:
				holder.nameView.setTextColor(context.getResources().getColor(R.color.bussiness3));
				break;
			default:
				break;
			}
			holder.nameView.setText(business.businessName);
			holder.descView.setText(business.detail);
			// Only state 1 shows the open icon; every other value shows the closed one.
			if (business.state == 1) {
				holder.serveView.setBackgroundResource(R.drawable.xunxin_open);
			} else {
				holder.serveView.setBackgroundResource(R.drawable.xunxin_close);
			}
			// The tag is how the click listener finds which bean this button belongs to.
			holder.serveView.setTag(business);
			holder.serveView.setOnClickListener(new BusinessServeClickListener(this));
		} else {
			holder.itemLayout.setVisibility(View.GONE);
			holder.toastLayout.setVisibility(View.VISIBLE);
		} 
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
