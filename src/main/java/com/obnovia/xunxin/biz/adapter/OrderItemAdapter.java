/*
 * Lists the goods lines of an order, one GoodsBean per row. setOrders swaps in the list and
 * refreshes. getView inflates a row once, keeps its views in a GoodsItemViewHolder tag, then fills
 * in the image, name, quantity, prices and spec. It shows a supplier block when the goods belong
 * to another store, and each bind attaches new chat and call listeners holding that row's
 * GoodsBean.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends BaseAdapter{
	/**
	 * Package-visible so the call and chat listeners can show toasts and start activities with it.
	 */
	Context context;
	/**
	 * Raw list whose elements getView casts to GoodsBean; it is null until setOrders is called.
	 */
	private List orders; 
	
	public OrderItemAdapter(Context context)
	{
		this.context = context;
	}
	public void setOrders(List infos)
	{
		orders = new ArrayList();
		// The caller's list itself is kept, so later changes to it appear on the next
		// notifyDataSetChanged.
		orders = infos;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before setOrders.
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsItemViewHolder viewHolder;
		// A null convertView means there is no recycled row, so one is inflated and its views
		// looked up once; otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.orderlist_two_item, parent,false);
			
			viewHolder = new GoodsItemViewHolder();

			viewHolder.nameText = (TextView)convertView.findViewById(R.id.goods_name_tv);
			viewHolder.numText = (TextView)convertView.findViewById(R.id.goods_num_tv);
			viewHolder.priceText = (TextView)convertView.findViewById(R.id.goods_price_tv);
			viewHolder.allPriceText = (TextView)convertView.findViewById(R.id.goods_allprice_tv);
			viewHolder.iconView = (ImageView)convertView.findViewById(R.id.goods_iv);
			viewHolder.specText = (TextView)convertView.findViewById(R.id.goods_spec_tv);
			viewHolder.supplierLayout = (RelativeLayout)convertView.findViewById(R.id.supplier_rl);
			viewHolder.supplierStatusText = (TextView)convertView.findViewById(R.id.goods_supplier_state_tv);
			viewHolder.supplierNameText = (TextView)convertView.findViewById(R.id.supplier_tv);
			viewHolder.callIcon = (ImageView)convertView.findViewById(R.id.supplier_tel);
			viewHolder.unionPriceText = (TextView)convertView.findViewById(R.id.unionprice_tv);
			viewHolder.chatIcon = (ImageView)convertView.findViewById(R.id.unionorder_chat);
			// set tag
			convertView.setTag(viewHolder);
		} else {
			// get view holder back...
			viewHolder = (GoodsItemViewHolder) convertView.getTag();
		}
		GoodsBean info = (GoodsBean) orders.get(position);
		
		/**
		 * 商品图片
		 */
		info.imageUrls = info.getImageUrls();
		if (info.imageUrls != null && info.imageUrls.size() > 0
				&& !"".equals(info.imageUrls.get(0))) {
			String url = info.imageUrls.get(0);
			ImageLoader.getInstance().displayImage(url,
					viewHolder.iconView, XunXinBizApplication
							.getInstance().goodsImageOptions);
		} else {
			// 默认图片
			viewHolder.iconView
					.setImageResource(R.drawable.commom_goods);
		}
		
		/**
		 * 聊天
		 */
		viewHolder.chatIcon.setOnClickListener(new ChatDetailClickListener(this, info));
		
		/**
		 * 信息
		 */
		DecimalFormat df= new DecimalFormat("0.00");
		viewHolder.nameText.setText(info.goodsName);
		viewHolder.numText.setText("× "+String.valueOf(info.cartNum));
		// Prices use two decimals: price 12.5 shows "￥12.50", and with cartNum 3 the total 37.5
		// shows "￥37.50".
		String price = df.format(info.price);
		viewHolder.priceText.setText("￥"+price);
		String allprice = df.format(info.cartNum *info.price);
		viewHolder.allPriceText.setText("￥"+allprice);
		// A non-empty spec is shown in quotes; a null or empty spec hides the line, so a recycled
		// row shows no earlier spec.
		if(!TextUtils.isEmpty(info.specJson)){
			viewHolder.specText.setText("规格 “"+info.specJson+"”");
			viewHolder.specText.setVisibility(View.VISIBLE);
		}
		else
			viewHolder.specText.setVisibility(View.GONE);
		
		/**
		 * 联盟单
		 */
		if(StorePrefs.getInstance().getStoreId() != info.storeId && info.storeId > 0){
			// Reached only when storeId is positive and differs from the current store's id;
			// storeId 0 or the store's own id hides the block.
			viewHolder.supplierLayout.setVisibility(View.VISIBLE);
			viewHolder.supplierStatusText.setVisibility(View.VISIBLE);
			// supplierState 0 to 3 each set a label; any other value sets no text here.
			if(info.supplierState == 0)
				viewHolder.supplierStatusText.setText("未接单");
			else if(info.supplierState == 1)
				viewHolder.supplierStatusText.setText("已接单");
			else if(info.supplierState == 2)
				viewHolder.supplierStatusText.setText("已发货");
			else if(info.supplierState == 3)
				viewHolder.supplierStatusText.setText("已取消");
			viewHolder.supplierNameText.setText(info.supplierName);
			viewHolder.callIcon.setOnClickListener(new CallSupplierClickListener(this, info));
			
			// The union total is cartNum × supplierPrice, e.g. 3 × 10 gives "联盟价合计:¥30.00".
			String unionprice = df.format(info.cartNum *info.supplierPrice);
			viewHolder.unionPriceText.setText("联盟价合计:¥"+unionprice);
		}
		else{
			// Both supplier views are hidden, so a recycled row from another store does not keep
			// showing them.
			viewHolder.supplierLayout.setVisibility(View.GONE);
			viewHolder.supplierStatusText.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
}
