/*
 * Backs the staff list: getView always renders position 0 as an "add staff" row and every later
 * position as one SellerBean with admin, consult and service-switch markers. setSellers inserts a
 * placeholder at index 0 and recounts in-service staff into openCount, which SellerToggleListener
 * compares against the store's seller quota before opening service. The static requestPending flag
 * blocks further toggles until setSellers or resetPending clears it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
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
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工列表Adapter，第一项为添加员工入口
 *
 */
public  class SellerListAdapter extends BaseAdapter {
	Context context;
	private DisplayImageOptions displayOptions;
	/**
	 * After setSellers this includes the placeholder at index 0, so getCount is the number of
	 * staff plus one.
	 */
	List  sellers = new ArrayList();
	int openCount = 0; //服务中的店员数量
	/**
	 * 1 marks an administrator, the only role that may toggle service or see the
	 * remaining-capacity tag; SellerToggleListener shows role 0 a refusal toast.
	 */
	int userRole;
	/**
	 * Handed to DataServiceProxy by SellerToggleListener whenever a toggle request is sent.
	 */
	Handler handler;
	/**
	 * Static, so one pending request blocks toggles across every adapter instance until it is
	 * cleared.
	 */
	static boolean requestPending = false; //是否正在等待请求结果
	/**
	 * Clears the shared flag so SellerToggleListener accepts switch taps again.
	 */
	public void resetPending(){
		requestPending = false;
	}
	
	public SellerListAdapter(Context context,Handler handler,int userRole){
		this.context = context;	
		this.handler = handler;
		this.userRole = userRole;
		
		// Avatars show the default head icon while loading, for empty URIs and on failure, are
		// cached in memory and on disk, and are drawn with corner radius 10.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.member_headicon)
				.showImageForEmptyUri(R.drawable.member_headicon).showImageOnFail(R.drawable.member_headicon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(10)).build();
	}
	/**
	 * The caller's list is used directly and modified: a blank SellerBean is inserted at index 0
	 * to back the add row.
	 */
	public void setSellers(List  sellers) {
		this.sellers = sellers;

		SellerBean bean = new SellerBean();
		this.sellers.add(0, bean);
		// openCount is rebuilt from zero on each call, and the loop also visits the placeholder at
		// index 0.
		openCount = 0;
		for(int i=0;i<this.sellers.size();i++){
			SellerBean sb = (SellerBean) this.sellers.get(i);
			if(sb.isServer == 1){
				openCount++;
			}
		}
		// Receiving a fresh list also clears the pending flag, so the switches respond again.
		requestPending = false;
	}

	@Override
	public int getCount() {
		return sellers.size();
	}

	@Override
	public Object getItem(int position) {
		return sellers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are not used; every row reports 0.
		return 0;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// convertView is never reused: each call inflates a new row, with one layout for position
		// 0 and another for staff rows.
		if(position == 0){
			v = LayoutInflater.from(context).inflate(R.layout.member_list_item, parent, false);

			ImageView iv = (ImageView) v
					.findViewById(R.id.contact_iv);
			TextView name = (TextView) v
					.findViewById(R.id.contact_name);
			iv.setImageResource(R.drawable.sellermember);
			name.setText(R.string.add_seller);
			TextView tag = (TextView) v.findViewById(R.id.tag);
			
			// sellers.size() counts the placeholder, hence the +1: with a quota of 5 and 3 staff,
			// size is 4 and max is 5 - 4 + 1 = 2.
			int max =  StorePrefs.getInstance().getSellerCount() - sellers.size() + 1;//剩余可添加的员工数
			// The capacity tag shows only for administrators and only while max is positive;
			// otherwise it is hidden.
			if(max>0 && userRole == 1){
				tag.setVisibility(View.VISIBLE);
				tag.setText("还可添加"+max+"人");
			}else{
				tag.setVisibility(View.GONE);
			}
		}else{//显示员工基本信息
			v = LayoutInflater.from(context).inflate(R.layout.seller_listitem, parent, false);
			
			SellerViewHolder holder=new SellerViewHolder(this);			
			holder.avatar = (ImageView)v.findViewById(R.id.seller_iv);
			holder.stateIcon = (ImageView) v.findViewById(R.id.iv_state);
			holder.adminIcon = (ImageView) v.findViewById(R.id.iv_admin);
			holder.consultIcon = (ImageView) v.findViewById(R.id.iv_consult);
			holder.nameText =  (TextView)v.findViewById(R.id.seller_name);
			holder.stateText = (TextView)v.findViewById(R.id.seller_state);
			holder.roleText = (TextView)v.findViewById(R.id.seller_roler);
			holder.serverIcon = (ImageView)v.findViewById(R.id.seller_server);
			SellerBean sb = (SellerBean) sellers.get(position);
			
			//设置管理员标识
			if(sb.isAdmin == 1){
				holder.adminIcon.setVisibility(View.VISIBLE);
			}else{
				holder.adminIcon.setVisibility(View.GONE);
			}
			//设置咨询服务标识
			if(sb.isConsult == 1){
				holder.consultIcon.setVisibility(View.VISIBLE);
			}else{
				holder.consultIcon.setVisibility(View.GONE);
			}
			
			//设置员工头像
			ImageLoader.getInstance().displayImage(sb.avatar, holder.avatar, displayOptions);
			
			//设置员工昵称
			if(!TextUtils.isEmpty(sb.nickname)){
				holder.nameText.setText(sb.nickname);
			}else{
				holder.nameText.setText(sb.memberName);
			}
			//设置员工角色
			holder.roleText.setText(sb.sellerRole);
			
			//设置开关状态
			if (sb.isServer == 0) {
				holder.serverIcon.setImageResource(R.drawable.xunxin_close);
			} else {
				holder.serverIcon.setImageResource(R.drawable.xunxin_open);
			}
			// The row position stored on the switch lets SellerToggleListener find the SellerBean
			// it belongs to.
			holder.serverIcon.setTag(position);
			holder.serverIcon.setOnClickListener(new SellerToggleListener(this));
		}	
		return v;
	}
}
