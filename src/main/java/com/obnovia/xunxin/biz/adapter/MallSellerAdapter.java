/*
 * Lists sellers from a list of SellerBean. getView inflates or recycles a mallseller_item row,
 * keeps its child views in a MallSellerViewHolder stored as the view's tag, and fills in the name,
 * role, description and a rounded avatar. setItems has to run before the list asks for its count,
 * because getCount reads items directly.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class MallSellerAdapter extends BaseAdapter {
	private List items;
	private Context context = null;
	/**
	 * chat_member shows while an avatar loads, when the URI is empty and when loading fails.
	 * Images are cached in memory and on disk and drawn with 10-pixel rounded corners.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.chat_member)
	.showImageForEmptyUri(R.drawable.chat_member)
	.showImageOnFail(R.drawable.chat_member)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.displayer(new RoundedBitmapDisplayer(10))
	.build();

	public MallSellerAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		MallSellerViewHolder holder = null;
		// A null view means there is no row to recycle, so the layout is inflated and its children
		// looked up once; otherwise the holder is read back from the tag.
		if (view == null) {
			view =  LayoutInflater.from(context).inflate(R.layout.mallseller_item, null);
			holder = new MallSellerViewHolder(this);
			holder.icon = (ImageView) view
					.findViewById(R.id.iv_icon);
			holder.titleText = (TextView) view
					.findViewById(R.id.tv_title);
			holder.roleText = (TextView) view.findViewById(R.id.tv_role);
			holder.messageText = (TextView) view.findViewById(R.id.tv_msg);
			view.setTag(holder);
		} else {
			holder = (MallSellerViewHolder) view.getTag();
		}

		SellerBean bean = (SellerBean)items.get(pos);
		// The nickname wins; when it is null or empty, the title falls back to memberName.
		if (TextUtils.isEmpty(bean.nickname)) {
			holder.titleText.setText(bean.memberName);
		} else {
			holder.titleText.setText(bean.nickname);
		}
		holder.roleText.setText(bean.sellerRole);
		holder.messageText.setText(bean.description);
		ImageLoader.getInstance().displayImage(bean.avatar,
				holder.icon,
				displayOptions);
		return view;
	}

}
