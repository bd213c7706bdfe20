/*
 * Supplies one row per goods item of an order to a list view. setGoods swaps in a new list and
 * asks the view to redraw, and getCount reports the list's size, or zero while no list is set.
 * getView builds a new row or reuses a recycled one, then fills it from the GoodsBean at that
 * position: picture, name, count, unit price, line total and an optional spec line.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//订单中每个商品的适配器
public class UnionOrderGoodsAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Holds GoodsBean objects, since getView casts each item to GoodsBean; it stays null until
	 * setGoods is called.
	 */
	private List goods;
	
	public UnionOrderGoodsAdapter(Context context){
		this.context = context;
	}
	
	public void setGoods(List goods){
		this.goods = new ArrayList();
		// The caller's list itself is kept, and the notify call below makes the list view ask
		// getCount and getView again.
		this.goods = goods;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (goods!=null?goods.size():0);
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		
		UnionOrderGoodsViewHolder goodsViewHolder = null;
		View goodsInfoLine = null;
		
		// Child views are looked up only when a row is inflated, and the holder is stored as the
		// row's tag so recycled rows skip findViewById.
		if(convertView == null){
			
			goodsInfoLine = LayoutInflater.from(context).inflate(R.layout.orderlist_two_item, parent, false);
			goodsViewHolder = new UnionOrderGoodsViewHolder();
			goodsViewHolder.nameView=(TextView)goodsInfoLine.findViewById(R.id.goods_name_tv);
			goodsViewHolder.numView=(TextView)goodsInfoLine.findViewById(R.id.goods_num_tv);
			goodsViewHolder.priceView=(TextView)goodsInfoLine.findViewById(R.id.goods_price_tv);
			goodsViewHolder.totalView=(TextView)goodsInfoLine.findViewById(R.id.goods_allprice_tv);
			goodsViewHolder.imageView=(ImageView)goodsInfoLine.findViewById(R.id.goods_iv);
			goodsViewHolder.specView=(TextView)goodsInfoLine.findViewById(R.id.goods_spec_tv);
			goodsInfoLine.setTag(goodsViewHolder);
		}else{
			goodsInfoLine = convertView;
			goodsViewHolder = (UnionOrderGoodsViewHolder)goodsInfoLine.getTag();
		}
		
		GoodsBean goodsBean = (GoodsBean)goods.get(position);
		
		// Fills the public imageUrls field from its getter before the checks below read it.
		goodsBean.imageUrls = goodsBean.getImageUrls();
		
		// Only the first URL is shown; a null list, an empty list or an empty first URL shows the
		// commom_goods drawable instead, which also clears a picture left on a recycled row.
		if(goodsBean.imageUrls!=null&&goodsBean.imageUrls.size()>0
				&&!"".equals(goodsBean.imageUrls.get(0))){
			ImageLoader.getInstance().displayImage(goodsBean.imageUrls.get(0), goodsViewHolder.imageView,XunXinBizApplication.getInstance().goodsImageOptions);
		}else{
			goodsViewHolder.imageView.setImageResource(R.drawable.commom_goods);  
		}
		
		
		//截取小数点后两位
		DecimalFormat df = new DecimalFormat("0.00");
		
		//商品信息赋值  名字、数量、价格、总价
		goodsViewHolder.nameView.setText(goodsBean.goodsName);
		goodsViewHolder.numView.setText("× "+String.valueOf(goodsBean.cartNum));
		
		String price = df.format(goodsBean.supplierPrice);
		goodsViewHolder.priceView.setText("￥"+ price );
		
		// The line total is count times unit price, rounded to two places, so cartNum 3 at
		// supplierPrice 12.5 shows "￥37.50".
		String totalprice = df.format(goodsBean.cartNum * goodsBean.supplierPrice );
		goodsViewHolder.totalView.setText("￥"+ totalprice);
		
		//商品规格
		if(!TextUtils.isEmpty(goodsBean.specName)){
			goodsViewHolder.specView.setText("规格 “"+goodsBean.specName+"”");
			goodsViewHolder.specView.setVisibility(View.VISIBLE);
		}else{
			// Visibility is set in both branches because a recycled row may still show the
			// previous item's spec.
			goodsViewHolder.specView.setVisibility(View.GONE);
		}

		return goodsInfoLine;
	}

}
