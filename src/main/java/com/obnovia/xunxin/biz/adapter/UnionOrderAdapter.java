/*
 * Backs the order list: each row shows one order with its goods, time, price and agent, plus a
 * status label chosen from orderState and unionOrderState. getView binds new listeners on every
 * call. Those listeners share this adapter's package fields: context, loading layout, order store,
 * request task and result handler. At most one row shows its shadow panel, tracked by
 * expandedPosition and expandedView. A loading layout must be set before any request is sent,
 * since the request listeners show it and OrderResultHandler hides it.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.view.PageTurningLinearLayout;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.UnionOrder;
import com.obnovia.lib.xxbiz.dao.UnionOrderDao;
import com.obnovia.lib.xxbiz.sync.UnionOrderHttpInterface;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class UnionOrderAdapter extends BaseAdapter{
	
	/**
	 * With a null list, getCount returns 0 and getView returns null.
	 */
	public List orders = null;
	/**
	 * Each UnionOrder maps to the pixel height of its goods list, found through the order's equals
	 * and hashCode. Later changes to an order's item count keep the first height.
	 */
	public Hashtable heightCache = new Hashtable(); //控件的高度缓存以加快速度
	/**
	 * Set by PanelClickListener and ExpandClickListener; OrderResultHandler clears it after
	 * non-delete replies.
	 */
	PageTurningLinearLayout pageTurningLayout;               //Hold的PageTurningLinearLayout
	/**
	 * This runs while orders is still null, so count starts at 0; getCount refreshes it.
	 */
	public int count = (orders == null?0:orders.size());
	/**
	 * This is -1 when no row's shadow panel is open.
	 */
	public int expandedPosition = -1;
	public View expandedView;
	Context context = null;
	UnionOrderDao orderStore = null;
	private int selectedIndex = 0;
	private Handler callbackHandler = null;		//回调/发起消息
	private boolean loaded = false;
	private Handler innerHandler = new UnionOrderHandler(this);
	LinearLayout loadingLayout;
	/**
	 * Each request listener replaces this with a new UnionOrderHttpInterface before sending.
	 */
	UnionOrderHttpInterface requestTask;
	Handler resultHandler = new OrderResultHandler(this);
	public void setLoadingLayout(LinearLayout loadingLayout) {
		this.loadingLayout = loadingLayout;
	}
	
	/**
	 * Sizes the nested goods list to show every item without scrolling, using a fixed 102 dp per
	 * item plus the dividers between items.
	 */
	public void adjustListHeight(UnionOrder order,ListView list){
		Integer height;
		if(heightCache.containsKey(order)){
			height = (Integer) heightCache.get(order);
		}else{
			ListAdapter adapter = list.getAdapter();
			if(adapter == null){
				return;
			}
			int totalHeight = 0;
			int listViewHeight = 0;
			//每个子项按固定高度计算
			int listItemHeight = AppUtils.dip2px(context, 102.0f);
			totalHeight += listItemHeight * adapter.getCount();
			int totalDivider = list.getDividerHeight();
			// Example: if 102 dp is 300 px and the divider is 2 px, 3 items give 300*3 + 2*2 = 904
			// px. With no items, the result is minus one divider height.
			listViewHeight = totalHeight + totalDivider*(adapter.getCount()-1);
			height = listViewHeight;
		
			heightCache.put(order,height);
		}
		ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
		layoutParams.height = height;
		list.setLayoutParams(layoutParams);
	}
	
	/**
	 * The caller's list is kept as is, so later edits to it appear on the next redraw.
	 */
	public void setOrders(List orders) {
		this.orders = new ArrayList();
		this.orders = orders;
	}

	public UnionOrderAdapter(Context context,Handler callbackHandler){
		this.context = context;
		this.orderStore = new UnionOrderDao();
		this.callbackHandler = callbackHandler;
	}
	
	public void setLoadingView(LinearLayout loadingLayout){
		this.loadingLayout = loadingLayout;
	}
	
	
	@Override
	public int getCount() {
		// Recomputed on each call, so count follows the list that setOrders last set.
		count = (orders == null?0:orders.size());
		return count;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(this.orders!=null){
			final UnionOrder order = (UnionOrder)this.orders.get(position);
			UnionOrderViewHolder holder = null;
			//整个Item的布局
			View line = null;
			// Views are inflated and looked up only for a new row. Recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null){
				line = LayoutInflater.from(context).inflate(R.layout.union_orderlist_one_item, parent, false);
				line.setClickable(true);	
				holder = new UnionOrderViewHolder();
				// The row layout's root must be a PageTurningLinearLayout, because delete replies
				// animate it.
				holder.rootView = (PageTurningLinearLayout)line;
				
				//订单中的商品列表
				holder.goodsList = (ListView)line.findViewById(R.id.orderlist_two);
				holder.goodsAdapter = new UnionOrderGoodsAdapter(context);
				holder.goodsList.setAdapter(holder.goodsAdapter);
				holder.orderIdView = (TextView)line.findViewById(R.id.orderId_tv);//列表中订单ID
				holder.totalPriceLayout = (RelativeLayout)line.findViewById(R.id.all_price_rl);//列表中同行订单价格以及删除图标布局
				holder.deleteIcon = (ImageView)line.findViewById(R.id.order_delete_iv);//删除图标
				holder.goodsStatusView = (TextView)line.findViewById(R.id.goods_yizhi_tv);
				holder.goodsCountView = (TextView)line.findViewById(R.id.goods_nonumber_tv);
				holder.shadowLayout = (RelativeLayout)line.findViewById(R.id.order_yinying_ly);
				holder.goodsInfoLayout = (LinearLayout)line.findViewById(R.id.goods_order_info_ly);
				holder.timeMdView = (TextView)line.findViewById(R.id.ordertime_md_tv);//列表中订单时间月
				holder.timeHmView = (TextView)line.findViewById(R.id.ordertime_hm_tv);//列表中时间分
				holder.totalPriceView = (TextView)line.findViewById(R.id.goods_allprices_tv);//面板中总价
				
				holder.couponLine = line.findViewById(R.id.ordercoupons_line);//订单优惠信息的虚线
				
				holder.stateView = (TextView)line.findViewById(R.id.unionorder_state_tv);
				
				holder.agentView = (TextView) line.findViewById(R.id.agent_tv);
				// This uses the same id as stateView, so both fields refer to one TextView.
				holder.statusView = (TextView) line.findViewById(R.id.unionorder_state_tv);
				holder.cancelView = (TextView) line.findViewById(R.id.unionorder_cancel_tv);
				holder.chatIcon = (ImageView)line.findViewById(R.id.unionorder_chat);
				holder.telIcon = (ImageView)line.findViewById(R.id.unionorder_tel);
				
				holder.restoreView = (TextView)line.findViewById(R.id.unionorder_restore_tv);
				holder.soldOutView = (TextView)line.findViewById(R.id.unionorder_soldout_tv);
				holder.cancelReasonView = (TextView) line.findViewById(R.id.unionorder_cancelyy_tv);
				line.setTag(holder);
			}else{
				line = convertView;
				holder = (UnionOrderViewHolder)line.getTag();
			}
			holder.stateView.setTag(line);
			holder.goodsAdapter.setGoods(order.items);
			
			// This runs after setGoods, so a first measurement counts this order's items.
			adjustListHeight(order,holder.goodsList);
			
			String mdText = DateUtil.format(order.createTime,"MM月dd日");
			String hmText = DateUtil.format(order.createTime,"HH:mm");
			String yyyyMMdd = DateUtil.format(order.createTime,"yyyy-MM-dd");
			holder.timeMdView.setText(mdText);
			holder.timeHmView.setText(hmText);
			holder.orderIdView.setText(String.valueOf(order.orderId));
			// Example: a totalPrice of 12.5 is shown as "￥12.50".
			DecimalFormat df = new DecimalFormat("0.00");
			String price = df.format(order.totalPrice);
			holder.totalPriceView.setText("￥"+price);  
			double totalPrice = 0;
			for (int j = 0; j < order.items.size(); j++) {
				totalPrice += ((GoodsBean) order.items.get(j)).cartNum*((GoodsBean) order.items.get(j)).price;
			}
			holder.deleteIcon.setOnClickListener(new ExpandClickListener(this, holder, order));
			// Recycled rows must reset the panel, or a view reused from the expanded row would
			// show it at another position.
			if(expandedPosition == position){
				holder.shadowLayout.setVisibility(View.VISIBLE);
    		}else{
    			holder.shadowLayout.setVisibility(View.GONE);
    		}	
			
			holder.goodsList.setOnItemClickListener(new GoodsItemClickListener(this, order));
			
			holder.agentView.setText(order.agentStoreName);
			// orderState 6 shows the unpaid label and the delete icon, and offers cancel only when
			// unionOrderState is also 0.
			if(order.orderState==6){
				holder.deleteIcon.setVisibility(View.VISIBLE);
				holder.stateView.setVisibility(View.VISIBLE);
				holder.statusView.setText("未支付");
				if(order.unionOrderState==0){
					holder.cancelView.setVisibility(View.VISIBLE);
				}else{
					holder.cancelView.setVisibility(View.INVISIBLE);
				}
			}else{
				// Here unionOrderState chooses the label: 0 confirm, 1 deliver, 2 success, and 3
				// the stored cancel reason. The delete icon is hidden for 0 and 1 and shown for 2
				// and 3. Any other value leaves the recycled row's label and icons unchanged.
				if(order.unionOrderState==0){
					holder.deleteIcon.setVisibility(View.GONE);
					holder.stateView.setVisibility(View.VISIBLE);
					holder.statusView.setText("确认接单");
					if(order.orderState==0){
						holder.cancelView.setVisibility(View.VISIBLE);
					}else{
						holder.cancelView.setVisibility(View.INVISIBLE);
					}
					
				}else if(order.unionOrderState==1){
					holder.deleteIcon.setVisibility(View.GONE);
					holder.stateView.setVisibility(View.VISIBLE);
					holder.statusView.setText("确认发货");
					holder.cancelView.setVisibility(View.INVISIBLE);
				}else if(order.unionOrderState==2){
					holder.stateView.setVisibility(View.VISIBLE);
					holder.statusView.setText("交易成功");
					holder.cancelView.setVisibility(View.INVISIBLE);
					holder.deleteIcon.setVisibility(View.VISIBLE);
					
				}else if(order.unionOrderState==3){
					holder.stateView.setVisibility(View.VISIBLE);
					holder.statusView.setText(order.cancelReason);
					holder.cancelView.setVisibility(View.INVISIBLE);
					holder.deleteIcon.setVisibility(View.VISIBLE);
					
				}
			}
			// This is bound for every state, because ConfirmClickListener decides whether a tap
			// sends a request.
			holder.statusView.setOnClickListener(new ConfirmClickListener(this, order));
    		if(expandedPosition == position){
				holder.shadowLayout.setVisibility(View.VISIBLE);
    		}else{
    			holder.shadowLayout.setVisibility(View.GONE);
    		}
			// The cancel label only opens the panel. The panel's restore and sold-out views send
			// the cancel requests.
			holder.cancelView.setOnClickListener(new PanelClickListener(this, holder, position));
			
			holder.chatIcon.setOnClickListener(new ChatClickListener(this, order));
			
			holder.telIcon.setOnClickListener(new CallClickListener(this, order));
			
			holder.restoreView.setOnClickListener(new CancelClickListener(this, order));
			
			holder.soldOutView.setOnClickListener(new SoldOutClickListener(this, order));
			
			holder.cancelReasonView.setOnClickListener(new HidePanelClickListener(this, holder));
			return line;
		}
		return null;
	}

}
