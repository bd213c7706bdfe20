/*
 * Lists unpaid orders in a pull-to-refresh XListView inside a SwipeRefreshLayout, showing pageSize
 * more rows per load-more step. onCreate starts the sync service, sets the title bar and resets
 * the static pageIndex to 1, then initViews binds views and registers a broadcast receiver, then
 * loadData posts a sync command and starts NoPayLoadTask. NoPayHandler, NoPayReceiver, the load
 * task, the comparator and the dialog listeners are each given this activity. updateList applies
 * an order list to the adapter, capping the visible count and toggling load-more.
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
 * 待付款订单列表界面
 * 
 */
public class OrderNoPayActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener,LoadStateListener {

	// 订单列表 下拉刷新XListView组件
	XListView orderListView;
	// SwipeRefreshLayout组件
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * The base class's waiting layout, shown while data loads and reused as the adapter's bottom
	 * bar.
	 */
	LinearLayout loadingLayout;
	// 显示订单数据的Adapter
	OrderListAdapter orderAdapter;
	// 无数据时显示的布局
	public LinearLayout noDataLayout;
	// 更新类型：刷新
	private final int refreshType = 1;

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

	TitleBarHelper titleBar17 = null;

	// 当前操作的订单id
	String currentOrderId = "0";

	/**
	 * response handler
	 */
	Handler handler = new NoPayHandler(this);

	/**
	 * 下载广播
	 */
	private BroadcastReceiver orderReceiver = new NoPayReceiver(this);

	private final int loadMoreType = 2;

	/**
	 * 更新Message
	 * 
	 * @param type
	 * @param datas
	 * @param action
	 */
	final void updateList(int type, List datas, int action) {
		// A refresh swaps in the new orders. Any other action keeps the adapter's current list and
		// only changes the visible count.
		if (action == refreshType) {
			orderAdapter.setOrders(datas);
			// The count becomes min(pageIndex × pageSize, size). With pageSize 100 and 120 orders,
			// page 1 shows 100 with load-more enabled, and page 2 shows 120 with it disabled.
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
		// Redraws only if this page's first row exists. With 120 orders, page 2 (offset 100)
		// redraws, but page 3 (offset 200) does not.
		if (((pageIndex - 1) * pageSize) < datas.size()) {
			orderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		orderList = new ArrayList();
		pendingList = new ArrayList();
		// The DAO is a shared singleton instance, not owned by this screen.
		orderManager = OrderDao.getInstance();
		loadingLayout = this.getWaitingLayout();
		// 初始化刷新
		swipeRefreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.id_swipe_ly);
		swipeRefreshLayout.setColorScheme(R.color.orange,
				R.color.red, R.color.green, R.color.blue);
		// 设置他的监听器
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
		// Registered for three order actions and unregistered in onDestroy. A second registration
		// without that would leak the receiver.
		this.registerReceiver(orderReceiver, lIntentFilter);
	}

	/**
	 * 初始化页面数据
	 */
	private void loadData() {
		// When the application's download state is 1, the swipe spinner starts immediately.
		if (XunXinBizApplication.orderDownloadState == 1) {
			swipeRefreshLayout.setRefreshing(true);
		}
		loadingLayout.setVisibility(View.VISIBLE);
		XunXinBizApplication.getInstance().postSyncCommand(1);
		// The load task starts with argument 0 before the adapter is attached to the list below.
		new NoPayLoadTask(this).execute(0);

		orderAdapter.setBottomBar(loadingLayout);
		orderListView.setAdapter(orderAdapter);
		orderListView.setXListViewListener(this);
		orderListView.setFocusable(false);
	}

	/**
	 * The tag passed to CommonDialog names this screen. Confirm and cancel go to
	 * NoPayConfirmListener and NoPayCancelListener.
	 */
	final void showClearDialog() {
		CommonDialog clearDialog = new CommonDialog(this,
				"OrderNoPayActivity", 1);
		clearDialog.setTitle("确定清空订单项？\n（清空后将无法恢复）");
		clearDialog.setMessage("");
		clearDialog.setConfirmButton(new NoPayConfirmListener(this,clearDialog), "确定");
		clearDialog.setCancelButton(new NoPayCancelListener(this,clearDialog), "取消");
		clearDialog.showNext();
	}

	/**
	 * 刷新订单数据
	 */
	@Override
	public void onRefresh() {
		// Only queues a sync. The list indicators are stopped at once via finishLoading, without
		// waiting for data.
		XunXinBizApplication.postSyncCommand(1);
		finishLoading();
	}

	/**
	 * 对订单进行排序
	 * 
	 * @param orderList
	 */
	public void sortOrders(List orderList) {
		// Sorts the passed list in place with NoPayComparator, which receives this activity.
		Collections.sort(orderList, new NoPayComparator(this));
	}

	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadStarted() {
		// A load-more start is treated the same as a pull-to-refresh.
		onRefresh();
	}

	@Override
	public void onLoadFinished() {
		// The page number is raised before loadMoreType is queued, so the handler reads the new
		// value; 1 becomes 2 and widens the visible count from 100 to 200 rows.
		pageIndex++;
		Message msg = handler.obtainMessage(loadMoreType);
		handler.sendMessage(msg);
		finishLoading();
	}

	public void finishLoading() {
		// Both the pull-down and the load-more footer are stopped before the new timestamp is set.
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		// HH is a 24-hour field. An afternoon refresh at 15:30 reads
		// 15:30.
		SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
		Date currentDate = new Date(System.currentTimeMillis());
		String time = df.format(currentDate);
		orderListView.setRefreshTime(time);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.closeorder_activity);
		// Sync service first, so the sync command posted by loadData has a service to reach.
		XunXinBizApplication.getInstance().startSyncService();
		titleBar17 = getTitleBar();
		titleBar17.setAppName("未支付订单", Color.rgb(255, 255, 255));
		titleBar17.setBackButton(R.drawable.back_btn,new NoPayBackListener(this));
		// The 清空 button is handled by NoPayActionListener.
		titleBar17.setRightText("清空", new NoPayActionListener(this));
		// Resetting here, before initViews and loadData, keeps a page number left in the static
		// field by a previous screen from carrying over.
		pageIndex = 1;
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Pairs the registerReceiver call in initViews and runs before the superclass teardown.
		unregisterReceiver(orderReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume broadcasts order.read twice, with newjid set to each of the two system order
		// values in turn.
		Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.order.read");
		intent.putExtra("newjid", "system_order_buyer3");
		this.sendBroadcast(intent);
		Intent intent2 = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.order.read");
		intent2.putExtra("newjid", "system_order_seller3");
		this.sendBroadcast(intent2);
	}
  
}
