/*
 * Shows store optimisation suggestions, one ActionItem per row, with a red "优化" action for level 0
 * items and a grey "已优化" label otherwise. Tapping the action area goes to StoreItemClickListener,
 * which may call launchTarget to open the activity named by the item's target class with extras
 * chosen for that class.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.ActionItem;
import com.obnovia.lib.xxbiz.dao.AreaDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.activity.AdAddAndEditActivity;
import com.obnovia.xunxin.biz.activity.GoodsAddActivity;
import com.obnovia.xunxin.biz.activity.GoodsZhuanquAddActivity;
import com.obnovia.xunxin.biz.activity.NewNoticeActivity;
import com.obnovia.xunxin.biz.activity.SalesEditorActivity;
import com.obnovia.xunxin.biz.activity.StoreInformationEditorActivity;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺优化建议列表适配器
 *
 */
public class StoreCheckAdapter extends BaseAdapter {
	/**
	 * Starts empty and is replaced only by a non-null list from setItems, so getCount never reads
	 * null.
	 */
	private List items = new ArrayList();
	Context context;

	public StoreCheckAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Builds an explicit intent for action.target and picks its extras by comparing the target
	 * class; any other target is started with no extras.
	 */
	void launchTarget(ActionItem action){
		Intent intent = new Intent();
		intent.setClass(this.context, action.target);
		if(action.target == GoodsAddActivity.class){
			intent.putExtra("now_gc_id", -3);	 
		}else if(action.target == StoreInformationEditorActivity.class){
			intent.putExtra("storeData", StorePrefs.getInstance().loadStoreInfo());
		}else if(action.target == SalesEditorActivity.class){
			// params must be non-null here and hold a Serializable under "salesone", or this line
			// fails.
			intent.putExtra("salesone",(Serializable)action.params.get("salesone"));
		}else if(action.target == NewNoticeActivity.class){
			intent.putExtra("isNewNotice", 1);
		}else if(action.target == AdAddAndEditActivity.class){
			intent.putExtra("open_type", 1);
		}else if(action.target == GoodsZhuanquAddActivity.class){ 
			// Without params a new area is being added: pos is the current area count, so 3
			// existing areas give pos 3, one past the last index.
			if(action.params==null){
				int size=AreaDao.getInstance().getAreaCount(); 
				intent.putExtra("pos",size ); 	
			}else{ 
				// With params, the area at params "pos" is loaded from AreaDao and sent as
				// areaBean with open_type 1, so pos must be a valid index into getAreas().
				List areaList=AreaDao.getInstance().getAreas();
				int pos=(Integer)action.params.get("pos");
				Bundle bundle = new Bundle();
				bundle.putSerializable("areaBean", (Serializable) areaList.get(pos));
				intent.putExtras(bundle);
				intent.putExtra("open_type", 1);
				intent.putExtra("pos", pos);
			} 
		}
		
		context.startActivity(intent);
	}
	public void setItems(List items){
		if(items != null){
			this.items = items;
		}
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int index) {
		return items.get(index);
	}
	@Override
	public long getItemId(int index) {
		// Unlike the other adapters here, the row index doubles as the id.
		return index;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		StoreCheckViewHolder holder;
		// Recycled rows reuse the holder from the view tag; only new rows look up their child
		// views.
		if (convertView == null) {
			v= LayoutInflater.from(context)
					.inflate(R.layout.store_check_listitem, null);
			holder=new StoreCheckViewHolder();
			holder.titleText=(TextView) v.findViewById(R.id.advise_title);
			holder.subtitleText=(TextView) v.findViewById(R.id.advise_subtitle);
			holder.actionLayout = (RelativeLayout)v.findViewById(R.id.youhua_rl);
			holder.actionText=(TextView)v.findViewById(R.id.youhua_tv);
			v.setTag(holder);
		} else {
			v= convertView;
			holder = (StoreCheckViewHolder) v.getTag();
		}
		
		ActionItem item = (ActionItem) items.get(position);
		
		// The item's url field supplies the title and its value field the subtitle.
		holder.titleText.setText(item.url);
		holder.subtitleText.setText(item.value);
		if(item.level==0){
			holder.actionText.setText("优化");
			holder.actionText.setTextColor(Color.rgb(178, 41, 41));
		}else{
			holder.actionText.setText("已优化");
			holder.actionText.setTextColor(Color.rgb(224, 224, 224));
		}
		// A new listener tied to this row's item is set on every bind, so a recycled row never
		// keeps the previous item.
		holder.actionLayout.setOnClickListener(new StoreItemClickListener(this,item));
		
		return v;
	}
}
