/*
 * Binds AreaBean rows for the area management list, using two layouts that alternate by row
 * parity. createItemView inflates a layout and stores a holder of its child views as the tag, and
 * getView reads that tag back, rebuilding any recycled view whose parity differs. Each row gets a
 * header shown only above row 0, a background and a title color taken from two parallel nine-entry
 * arrays, an icon from a remote or local path, and six on/off cells. Each cell gets a fresh click
 * listener carrying this adapter, the bean and the row position. Call setItems before rows are
 * drawn; until then getCount reports zero.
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
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.obnovia.lib.xxbiz.bean.AreaBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 门市专区管理
 */
public class AdPointAreaAdapter extends BaseAdapter {
	/**
	 * Null until setItems is called; getCount then reports zero rows.
	 */
	private List items = null;
	private Context context;
	Handler handler;
	String areaKey;
	
	/**
	 * Indexed by row position modulo their count, as in StoreAreaAdapter, so backgrounds repeat
	 * every nine rows.
	 */
	private int[] bgResIds={
			R.drawable.store_zhuanqu1,
			R.drawable.store_zhuanqu2,
			R.drawable.store_zhuanqu3,
			R.drawable.store_zhuanqu4,
			R.drawable.store_zhuanqu5,
			R.drawable.store_zhuanqu6,
			R.drawable.store_zhuanqu7,
			R.drawable.store_zhuanqu8,
			R.drawable.store_zhuanqu9};
	/**
	 * Paired with bgResIds by position; it must keep the same length.
	 */
	private int[] colorResIds={
			R.color.storearea_color1,
			R.color.storearea_color2,
			R.color.storearea_color3,
			R.color.storearea_color4,
			R.color.storearea_color5,
			R.color.storearea_color6,
			R.color.storearea_color7,
			R.color.storearea_color8,
			R.color.storearea_color9};

	public AdPointAreaAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * areaKey and handler are only stored and returned here, and getView does not read either of
	 * them.
	 */
	public String getAreaKey() 
	{
		return areaKey;
	}

	public void setHandler(Handler handler) 
	{
		this.handler = handler;
	}
	
	public void setAreaKey(String areaKey) 
	{
		this.areaKey = areaKey;
	}
	
	/**
	 * The list is kept as given, not copied, and no refresh is triggered. If it is null, getCount
	 * returns 0 but getItem throws a NullPointerException.
	 */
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
	
	/**
	 * Inflates the layout for the row's parity and caches its child views in a holder stored as
	 * the view's tag.
	 */
	private View createItemView(int position)
	{
		OptionToggleViewHolder holder = new OptionToggleViewHolder();

		View view  = null;
		// even and odd rows use different layouts
		if (position%2==0)
		{
			view = LayoutInflater.from(context).inflate(
					R.layout.ad_zhuanqu_manage_item1, null);
			// Records the layout parity (0 even, 1 odd) so getView can tell whether a recycled
			// view fits.
			holder.position = 0;
		}
		else {
			view = LayoutInflater.from(context).inflate(
					R.layout.ad_zhuanqu_manage_item2, null);
			holder.position = 1;
		}
		// Both row layouts must define every id looked up here, or getView later fails on a null
		// view.
		holder.rootView=view.findViewById(R.id.top_view);
		holder.bottomLayout = (RelativeLayout)view.findViewById(R.id.area_title);
		holder.titleView = (TextView)view.findViewById(R.id.area_name);
		holder.iconView = (ImageView)view.findViewById(R.id.img);
		
		// The names do not follow the ids: label_1 fills priceView, label_2 fills countView, and
		// label_3 to label_6 fill textOption2 to textOption5. So cell k shows flags[k-1].
		holder.priceView = (TextView)view.findViewById(R.id.label_1);
		holder.countView = (TextView)view.findViewById(R.id.label_2);
		holder.textOption2 = (TextView)view.findViewById(R.id.label_3);
		holder.textOption3 = (TextView)view.findViewById(R.id.label_4);
		holder.textOption4 = (TextView)view.findViewById(R.id.label_5);
		holder.textOption5 = (TextView)view.findViewById(R.id.label_6);
		
		holder.layoutOption0 = (RelativeLayout)view.findViewById(R.id.label_r1);
		holder.layoutOption1 = (RelativeLayout)view.findViewById(R.id.label_r2);
		holder.layoutOption2 = (RelativeLayout)view.findViewById(R.id.label_r3);
		holder.layoutOption3 = (RelativeLayout)view.findViewById(R.id.label_r4);
		holder.layoutOption4 = (RelativeLayout)view.findViewById(R.id.label_r5);
		holder.layoutOption5 = (RelativeLayout)view.findViewById(R.id.label_r6);
		
		// The tag is set only after every field is filled, because getView takes the holder from
		// it right away.
		view.setTag(holder);
		
		return view;
		
	}

	/**
	 * Binds one area row: header, background, icon, title and six on/off option cells.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionToggleViewHolder holder = null;
		
		if (convertView == null)
		{
			convertView = createItemView(position);
			holder = (OptionToggleViewHolder)convertView.getTag();
		}
		else
		{
			holder = (OptionToggleViewHolder)convertView.getTag();
			// a recycled view with the other row layout is rebuilt
			if (holder.position !=(position%2))
			{
				// Example: row 3 gets a view built for row 2. The stored parity 0 differs from 3 %
				// 2 = 1, so the odd layout is inflated and the recycled view is dropped.
				convertView = createItemView(position);
				holder = (OptionToggleViewHolder)convertView.getTag();
			}
		}
		
		// Every item must be an AreaBean, or this cast throws.
		AreaBean bean = (AreaBean)this.items.get(position);
		
		// The top view appears only above the first row.
		if (position==0)
			holder.rootView.setVisibility(View.VISIBLE);
		else 
			holder.rootView.setVisibility(View.GONE);	
		
		// Example: row 10 uses 10 % 9 = 1, which is store_zhuanqu2. The title color below uses the
		// same index, so the background and the color stay paired.
		holder.bottomLayout.setBackgroundResource(bgResIds[position % bgResIds.length]);
	     
		if (!TextUtils.isEmpty(bean.areaFigure))
		{
			if (bean.areaFigure.substring(0, 1).equals("h")){
				ImageLoader.getInstance().displayImage(bean.areaFigure, holder.iconView,XunXinBizApplication.getInstance().goodsImageOptions);
			}
			else{
				String uri = ImageDownloader.Scheme.FILE.wrap(bean.areaFigure);
				ImageLoader.getInstance().displayImage(uri, holder.iconView,XunXinBizApplication.getInstance().goodsImageOptions);
			}
		}  
		else
			holder.iconView.setImageResource(R.drawable.commom_goods);
		
		holder.titleView.setText(bean.areaName);
		// getColor resolves the resource on each bind. colorResIds must be at least as long as
		// bgResIds' cycle for the pairing to hold.
		holder.titleView.setTextColor(context.getResources().getColor(colorResIds[position % colorResIds.length]));
	      
		// flags must hold at least six entries. For each cell, on shows green with "开启",
		// off shows light grey with "关闭", and the text is always white.
		if (bean.flags[0])
		{
			holder.priceView.setText("开启");
			holder.priceView.setTextColor(Color.WHITE);
			
	        holder.layoutOption0.setBackgroundColor(Color.rgb(127, 186, 2));
		}
		else 
		{
			holder.priceView.setText("关闭");
			holder.priceView.setTextColor(Color.WHITE);
			
			holder.layoutOption0.setBackgroundColor(Color.rgb(225, 225, 225));
 		}
		
		// The cell's tag is the holder, and its listener gets this adapter, the bean and the row
		// position.
		holder.layoutOption0.setTag(holder);
		// A new listener is set on every bind, replacing the one a recycled cell held for an
		// earlier row. Without it, a tap would act on the wrong bean and position.
		holder.layoutOption0.setOnClickListener(new ToggleOptionListener(this,bean, position));
		
		if (bean.flags[1])
		{
			holder.countView.setText("开启");
			holder.countView.setTextColor(Color.WHITE);
			
			holder.layoutOption1.setBackgroundColor(Color.rgb(127, 186, 2));
		}
		else 
		{
			holder.countView.setText("关闭");
			holder.countView.setTextColor(Color.WHITE);
			
			holder.layoutOption1.setBackgroundColor(Color.rgb(225, 225, 225));
		}
		holder.layoutOption1.setTag(holder);
		// Each cell has its own listener class, so the listener, not the bound data, decides which
		// option the tap toggles.
		holder.layoutOption1.setOnClickListener(new SpecToggleListener(this,bean, position));
		
		if (bean.flags[2])
		{
			holder.textOption2.setText("开启");
			holder.textOption2.setTextColor(Color.WHITE);
			
			holder.layoutOption2.setBackgroundColor(Color.rgb(127, 186, 2));
		}
		else 
		{
			holder.textOption2.setText("关闭");
			holder.textOption2.setTextColor(Color.WHITE);
			
			holder.layoutOption2.setBackgroundColor(Color.rgb(225, 225, 225));
		}
		holder.layoutOption2.setTag(holder);
		holder.layoutOption2.setOnClickListener(new OptionToggle2ClickListener(this,bean, position));
		
		if (bean.flags[3])
		{
			holder.textOption3.setText("开启");
			holder.textOption3.setTextColor(Color.WHITE);
			
			holder.layoutOption3.setBackgroundColor(Color.rgb(127, 186, 2));
		}
		else 
		{
			holder.textOption3.setText("关闭");
			holder.textOption3.setTextColor(Color.WHITE);
			
			holder.layoutOption3.setBackgroundColor(Color.rgb(225, 225, 225));
		}
		holder.layoutOption3.setTag(holder);
		holder.layoutOption3.setOnClickListener(new OptionToggle3ClickListener(this,bean, position));
		
		if (bean.flags[4])
		{
			holder.textOption4.setText("开启");
			holder.textOption4.setTextColor(Color.WHITE);
			
			holder.layoutOption4.setBackgroundColor(Color.rgb(127, 186, 2));
		}
		else 
		{
			holder.textOption4.setText("关闭");
			holder.textOption4.setTextColor(Color.WHITE);
			
			holder.layoutOption4.setBackgroundColor(Color.rgb(225, 225, 225));
		}
		holder.layoutOption4.setTag(holder);
		holder.layoutOption4.setOnClickListener(new OptionToggle4ClickListener(this,bean, position));
		
		if (bean.flags[5])
		{
			holder.textOption5.setText("开启");
			holder.textOption5.setTextColor(Color.WHITE);
			
			holder.layoutOption5.setBackgroundColor(Color.rgb(127, 186, 2));
		}
		else 
		{
			holder.textOption5.setText("关闭");
			holder.textOption5.setTextColor(Color.WHITE);
			
			holder.layoutOption5.setBackgroundColor(Color.rgb(225, 225, 225));
		}
		holder.layoutOption5.setTag(holder);
		// The last cell reads flags[5], so a flags array shorter than six entries throws here or
		// earlier.
		holder.layoutOption5.setOnClickListener(new OptionToggle5ClickListener(this,bean, position));
		
		return convertView;
	}
	

	/**
	 * Only forwards to BaseAdapter; no holder or parity state is reset.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	

}
