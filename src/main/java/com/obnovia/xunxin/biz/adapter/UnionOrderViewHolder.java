package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.view.PageTurningLinearLayout;

/**
 * Views of one order row, looked up once when the row is inflated. stateView and statusView come
 * from the same id, so they are one view and a change through either affects both.
 */
class UnionOrderViewHolder{
	PageTurningLinearLayout rootView;//主界面
	RelativeLayout shadowLayout;//黑色阴影
	
	ListView goodsList;//商品列表
	UnionOrderGoodsAdapter goodsAdapter;
	TextView orderIdView;//订单ID
	RelativeLayout totalPriceLayout;//价格界面
	ImageView deleteIcon;//删除图片
	TextView goodsCountView;//订单商品数
	TextView goodsStatusView;//订单中途变化状态
	TextView timeMdView;//时间
	TextView timeHmView;//时间
	
	View couponLine;//面板中优惠信息的虚线
	
	LinearLayout goodsInfoLayout;
	
	TextView totalPriceView;
	
	TextView agentView;//代理商
	TextView statusView;//状态
	TextView cancelView;//取消
	ImageView chatIcon;//聊天
	ImageView telIcon;//打电话
	
	TextView restoreView;//正常取消
	TextView soldOutView;//商品售罄
	TextView cancelReasonView;//取消订单原因
	TextView stateView;
}
