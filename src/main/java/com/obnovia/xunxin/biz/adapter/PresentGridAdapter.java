/*
 * Feeds PresentBean items to a grid, each cell showing an image, name, score and remaining count.
 * setPresentList stores the list and the public count that getCount uses, and does not notify
 * observers. In getView, type 0 presents get a loaded image plus id tags that the look and edit
 * listeners read, and type 2 coupons get a fixed image with the bean itself as the edit tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * present gridview
 */
public class PresentGridAdapter extends BaseAdapter {
	private List presentList;
	Context context;
	
	public int count = 0;
	
	public PresentGridAdapter(Context context) {
		this.context = context;
	}

	public void setPresentList(List presentList) {
		this.presentList = new ArrayList();
		this.presentList = presentList;
		// count is taken from the list at this moment, so later changes to the same list do not
		// show until setPresentList is called again.
		count = this.presentList.size();
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return presentList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		PresentViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.exchangepresent_gridtem, null);
			holder = new PresentViewHolder();
			
			holder.imageView = (ImageView)view.findViewById(R.id.iv);
			holder.nameView = (TextView)view.findViewById(R.id.name);
			holder.scoreView = (TextView)view.findViewById(R.id.score);
			holder.numView = (TextView)view.findViewById(R.id.num);
			holder.editView = (ImageView)view.findViewById(R.id.edit);
			holder.dividerView = view.findViewById(R.id.pbreak);
			
			view.setTag(holder);
		} else {
			holder = (PresentViewHolder) convertView.getTag();
		}
		
		// Only the first cell shows the divider; the else branch hides it again on a recycled cell
		// that once held position 0.
		if(position == 0){
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		else{
			holder.dividerView.setVisibility(View.GONE);
		}

		PresentBean present = (PresentBean) presentList.get(position);
		
		//可以直接点击编辑
		if(present.type == 0){
			// Images load through the shared ImageLoader singleton with the application's
			// goodsImageOptions.
			ImageLoader.getInstance().displayImage(present.imageUrl, holder.imageView, XunXinBizApplication.getInstance().goodsImageOptions);
			
			// LookPresentClickListener and EditPresentClickListener unbox the presentId tag, so
			// both tags must be Integers for this type.
			holder.imageView.setTag(present.presentId);
			holder.imageView.setOnClickListener(new LookPresentClickListener(this));
			
			holder.editView.setTag(present.presentId);
			holder.editView.setOnClickListener(new EditPresentClickListener(this));
		}
		//优惠券不能查看  只可以编辑
		else if(present.type == 2){
			// For type 2, the edit tag holds the whole PresentBean and the image's view listener
			// and tag are cleared. Other types set no image, tags or listeners.
			holder.imageView.setImageResource(R.drawable.coupons);
			holder.imageView.setTag(null);
			holder.imageView.setOnClickListener(null);
			
			holder.editView.setTag(present);
			holder.editView.setOnClickListener(new EditCouponsClickListener(this));
		}
		
		holder.nameView.setText(present.name);
		holder.scoreView.setText(present.score+"积分");
		holder.numView.setText("还剩"+present.num+"份");
		
	    return view;
	}
}
