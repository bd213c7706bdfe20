/*
 * Shows closed orders in a pull-to-refresh XListView inside a SwipeRefreshLayout, revealing them
 * pageSize rows at a time. onCreate starts the sync service and sets up the title bar, then
 * initViews binds views and registers a broadcast receiver, then loadData posts a sync command and
 * starts CloseOrderLoadTask. OrderCloseHandler, OrderCloseReceiver, the load task, the comparator
 * and the dialog listeners are each given this activity. updateList is the entry that applies an
 * order list to the adapter and decides how many rows show and whether load-more stays enabled.
 * The static pageIndex is reset to 1 in initViews and advanced by onLoadFinished.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.lib.xxbiz.service.IdSyncHelper;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.OrderListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 已关闭订单列表界面
 * 
 */
public class OrderCloseActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener,LoadStateListener {

	// 已关闭订单列表 下拉刷新XListView组件
	XListView orderListView;
	// SwipeRefreshLayout组件
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * The waiting layout from the base class. It is shown while loading and is also set as the
	 * adapter's bottom bar.
	 */
	LinearLayout loadingLayout;
	// 显示已关闭订单数据的Adapter
	OrderListAdapter orderAdapter;
	// 无数据时显示的布局
	public LinearLayout noDataLayout;
	// 更新类型：刷新
	private final int refreshType = 1;
	// 更新类型：加载更多
	private final int loadMoreType = 2;

	IdSyncHelper orderService;
	OrderDao orderManager;
	// 页面索引，默认为1
	static int pageIndex = 1;
	// 页面大小，默认为100
	private static int pageSize = 100;
	// 存放订单的列表
	List orderList = null;
	private List pendingList = null;
	public AlertDialog dialog = null;
	TitleBarHelper titleBar16 = null;
	//当前操作的订单id
	String currentOrderId = "0";

	/**
	 * response handler
	 */
	Handler handler = new OrderCloseHandler(this);
	/**
	 * 下载广播
	 */
	private BroadcastReceiver orderReceiver = new OrderCloseReceiver(this);
	
	/**
	 * 更新Message
	 * 
	 * @param type
	 * @param datas
	 * @param action
	 */
	final void updateList(int type, List datas, int action) {
		// Only a refresh replaces the adapter's orders. Any other action keeps the list the
		// adapter already holds and only changes how many rows show.
		if (action == refreshType) {
			orderAdapter.setOrders(datas);
			// The visible rows are min(pageIndex × pageSize, size). With 250 orders, page 1 shows
			// 100 rows with load-more on, and page 3 shows all 250 with load-more off.
			int i = pageIndex * pageSize;
			if (i >= datas.size()) {
				orderAdapter.count = datas.size();
				orderListView.setPullLoadEnable(false);
			} else {
				orderAdapter.count = pageIndex * pageSize;
				orderListView.setPullLoadEnable(true);
			}
		} else {
			int i = pageIndex * pageSize;
			if (i >= datas.size()) {
				orderAdapter.count = datas.size();
				orderListView.setPullLoadEnable(false);
			} else {
				orderAdapter.count = pageIndex * pageSize;
				orderListView.setPullLoadEnable(true);
			}
		}
		// Notifies the adapter only when the current page starts inside the data. Page 3 of 250
		// orders (offset 200) notifies, but page 3 of 150 does not.
		if(((pageIndex - 1) * pageSize) < datas.size()) {
			orderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		// pageIndex is static and outlives any one instance, so each new screen starts back at
		// page 1 here.
		pageIndex = 1;
		orderList = new ArrayList();
		pendingList = new ArrayList();
		orderManager = OrderDao.getInstance();
		loadingLayout = this.getWaitingLayout();
		swipeRefreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.id_swipe_ly);
		swipeRefreshLayout.setColorScheme(R.color.orange,
				R.color.red, R.color.green, R.color.blue);
		swipeRefreshLayout.setOnRefreshListener(this);
		orderAdapter = new OrderListAdapter(this, handler);
		orderAdapter.setBottomBarView(loadingLayout);
		orderListView = (XListView) findViewById(R.id.orderlist_one);
		noDataLayout = (LinearLayout) findViewById(R.id.nodata_ly);
		orderService = new IdSyncHelper(this);
		// 注册广播过滤器
		IntentFilter lIntentFilter = new IntentFilter();
		lIntentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData");
		lIntentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart");
		lIntentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success");
		// The receiver is registered here and unregistered in onDestroy, so it lives as long as
		// the screen.
		this.registerReceiver(orderReceiver, lIntentFilter);
	}

	/**
	 * 页面数据加载
	 */
	private void loadData() {
		// A download state of 1 shows the swipe spinner at once. The loading layout is shown in
		// every case.
		if(XunXinBizApplication.orderDownloadState == 1){
			swipeRefreshLayout.setRefreshing(true);
		}
		loadingLayout.setVisibility(View.VISIBLE);
		XunXinBizApplication.getInstance().postSyncCommand(1);
		// The load task is started with argument 0 before the adapter and list listener are
		// attached below.
		new CloseOrderLoadTask(this).execute(0);
		orderAdapter.setBottomBar(loadingLayout);
		orderListView.setAdapter(orderAdapter);
		orderListView.setXListViewListener(this);
		orderListView.setFocusable(false);
	}

	final void showClearDialog() {
		CommonDialog clearDialog = new CommonDialog(this,
				"CloseOrderActivity", 1);
		clearDialog.setTitle("确定清空订单项？\n（清空后将无法恢复）");
		clearDialog.setMessage("");
		clearDialog.setConfirmButton(
				new OrderCloseConfirmDialogListener(this, clearDialog), "确定");
		clearDialog.setCancelButton(
				new OrderCloseCancelDialogListener(this, clearDialog), "取消");
		clearDialog.showNext();
	}

	/**
	 * 刷新订单数据
	 */
	@Override
	public void onRefresh() {
		XunXinBizApplication.postSyncCommand(1);
		// This only posts the sync. The refresh and load-more indicators are stopped right away,
		// not when new data arrives.
		finishLoading();
	}

	/**
	 * 对订单进行排序
	 * 
	 * @param orderList
	 */
	public void sortOrders(List orderList) {
		// Sorts the given list in place using CloseOrderComparator, which receives this activity.
		Collections.sort(orderList, new CloseOrderComparator(this));
	}
	
	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadStarted() {
		// Starting a load behaves exactly like a pull-to-refresh.
		onRefresh();
	}

	@Override
	public void onLoadFinished() {
		// The page number grows before the message is queued, so the handler sees the new
		// pageIndex when it handles loadMoreType (2).
		pageIndex++;
		Message msg = handler.obtainMessage(loadMoreType);
		handler.sendMessage(msg);
		finishLoading();
	}

	public void finishLoading() {
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		// Stamps the list header with the current time: a two-digit year, then two spaces before
		// the time.
		SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
		Date currentDate = new Date(System.currentTimeMillis());
		String time = df.format(currentDate);
		orderListView.setRefreshTime(time);
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.closeorder_activity);
		// The sync service is started before loadData posts its first sync command.
		XunXinBizApplication.getInstance().startSyncService();
		titleBar16 = getTitleBar();
		titleBar16.setAppName("已关闭订单", Color.rgb(255, 255, 255));
		titleBar16.setBackButton(R.drawable.back_btn, new OrderCloseBackClickListener(this));
		// The 清空 text button is handled by OrderCloseSubmitClickListener, which receives this
		// activity.
		titleBar16.setRightText("清空",new OrderCloseSubmitClickListener(this));
		initViews();
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, pairing the registration made in initViews.
		unregisterReceiver(orderReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume sends the order.read broadcast twice, once for each newjid value.
		Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.order.read");
		intent.putExtra("newjid", "system_order_buyer3");
		this.sendBroadcast(intent);
		Intent intent2 = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.order.read");
		intent2.putExtra("newjid", "system_order_seller3");
		this.sendBroadcast(intent2);
	}
}
