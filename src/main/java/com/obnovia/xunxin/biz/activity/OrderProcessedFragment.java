/*
 * Shows processed orders (state 1 in the order DAO) as a paged list with pull-to-refresh and 100
 * rows per page. The first onCreateView inflates the layout, wires the views, registers a
 * ProcessedReceiver and starts a ProcessedLoadTask. That task reads and sorts the list and passes
 * it to showPage. Download, confirm and delivery broadcasts start new load tasks, while
 * ProcessedHandler resets paging on message 1 and reveals the next page on message 2. pageIndex
 * and noDataLayout are static, so every instance of this class shares them, and the task and
 * handler write them.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.OrderListAdapter;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 已处理订单 Fragment
 */
public class OrderProcessedFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, LoadStateListener {

	private View rootView;
	public XListView listView;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Page counter read by showPage. Because it is static, the load task and the handler reset or
	 * advance it through the class rather than through an instance.
	 */
	static int pageIndex = 1;
	public OrderListAdapter adapter;

	public List orderList = null; // 已处理订单列表
	OrderDao orderManager; // 订单数据
	LinearLayout waitingLayout;
	public static LinearLayout noDataLayout; // 空数据提示layout
	String lastOrderKey = "0"; // 标记上一个订单缓存key
	int lastVersion = 0; // 标记上一个订单缓存最大版本

	/**
	 * 初始化列表
	 */
	private void initViews() {
		orderManager = OrderDao.getInstance();
		orderList = new ArrayList();
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.nodata_ly);
		// 下拉刷新控件
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.id_swipe_ly);
		refreshLayout.setColorScheme(R.color.orange,
				R.color.red, R.color.green, R.color.blue);
		refreshLayout.setOnRefreshListener(this);

		// The adapter gets this fragment, the activity and the handler, so it can post messages 1
		// and 2 back to ProcessedHandler.
		adapter = new OrderListAdapter(OrderProcessedFragment.this, getActivity(), handler); // 初始化适配器
		listView = (XListView) rootView.findViewById(R.id.orderlist_one);
		waitingLayout = (LinearLayout) rootView.findViewById(R.id.xunxin_waiting);
		// 初始化广播
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData");
		myIntentFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_comfirm_success");
		myIntentFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delivery_success");
		myIntentFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.orderProcessedfragment");
		myIntentFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart");
		// Unregistered in onDestroy. Since only the first onCreateView calls initViews, the
		// receiver is registered once per fragment instance.
		getActivity().registerReceiver(receiver, myIntentFilter);
	}

	/**
	 * 对列表数据初始化
	 */
	private void loadInitialData() {
		// 刷新数据
		if (XunXinBizApplication.orderDownloadState == 1) {
			refreshLayout.setRefreshing(true);
		}
		waitingLayout.setVisibility(View.VISIBLE);//初始化时加载数据的时候显示圆框
		// The load runs off the UI thread and its result reaches showPage through
		// ProcessedLoadTask.showResult. The adapter is therefore attached below while it still has
		// no data.
		new ProcessedLoadTask(this).execute(new Integer[] { 0 });
		adapter.setBottomBar(OrderFragment.getInstance().tabBar);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
	}

	/**
	 * 分页，按当前页码显示订单
	 * @param page 页码（未使用，按 pageIndex 计算）
	 * @param orderList 订单列表
	 * @param mode 1 为初始化，其它为加载更多
	 */
	final void showPage(int page, List orderList, int mode) {
		// The visible count is capped at pageIndex times 100. For 250 orders: page 1 shows 100
		// with load-more on, page 2 shows 200, and page 3 shows all 250 and turns load-more off
		// because 300 is not less than 250. Mode 1 also hands the list to the adapter.
		switch (mode) {
		// 初始化
		case 1:
			adapter.setOrders(orderList);
			if (pageIndex * 100 < orderList.size()) {
				adapter.count = pageIndex * 100;
				listView.setPullLoadEnable(true);
			} else {
				adapter.count = orderList.size();
				listView.setPullLoadEnable(false);
			}
			break;
		// 分页
		default:
			if (pageIndex * 100 < orderList.size()) {
				adapter.count = pageIndex * 100;
				listView.setPullLoadEnable(true);
			} else {
				adapter.count = orderList.size();
				listView.setPullLoadEnable(false);
			}
			break;
		}
		// Redraws only when the page start lies inside the list. With 250 orders and pageIndex 4,
		// the start of 300 is past the end, so nothing is redrawn.
		if ((pageIndex - 1) * 100 < orderList.size()) {
			adapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * Messages 1 and 2 go to ProcessedHandler: 1 collapses the expanded row and resets pageIndex,
	 * and 2 shows the next page.
	 */
	Handler handler = new ProcessedHandler(this);
	private final int firstCode = 1 ;
	private final int secondCode = 2 ;
	/**
	 * 订单广播接收器
	 */
	private BroadcastReceiver receiver = new ProcessedReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept when the view is recreated, so setup, receiver registration
		// and the first load happen only once.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.orderone_fragment_layout, null);
			initViews();
			loadInitialData();
		}
		// A kept view may still be attached to its former container. It is detached first because
		// a view can have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 下拉刷新事件
	 */
	@Override
	public void onRefresh() {
		// 下拉刷新缓存数据
		ConnectivityManager cManager = (ConnectivityManager) getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cManager.getActiveNetworkInfo();
		//网络不可用
		if (ni == null || !ni.isAvailable()) {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
		}else{
			// The order sync is posted only when a network is available. finishLoading runs
			// either way so the list header stops.
			XunXinBizApplication.postSyncCommand(1);
		}
		finishLoading();
	}

	
	/**
	 * 已处理订单排序
	 */
	public void sortOrders(List orderList) {
		// 排序
		Collections.sort(orderList, new ProcessedComparator(this));
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadStarted() {
		// Load-more triggers the same sync as pull-to-refresh; the next page itself is revealed in
		// onLoadFinished.
		onRefresh();
	}

	@Override
	public void onLoadFinished() {
		// pageIndex is advanced before message 2 is sent, so the handler's showPage call widens
		// the visible count by another 100.
		pageIndex++;
		Message message = handler.obtainMessage(secondCode);
		handler.sendMessage(message);
		finishLoading();
	}

	/**
	 * 加载完成
	 */
	public void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The pattern puts two spaces between date and time; the text becomes the list header's
		// last refresh time.
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String str = format.format(curDate);
		listView.setRefreshTime(str);
	}

	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned text is applied only for RESULT_OK.
		if (resultCode == Activity.RESULT_OK ) {
			// data is read without a check, so a RESULT_OK return must carry an intent with a
			// result extra.
			String value = data.getStringExtra("result");
			adapter.remarkEdit.setText(value);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent readIntent = new Intent(
				"com.obnovia.xunxin.biz.ysx.intent.action.order.read");
		// Marks the processed-orders entry, system_order1, as read on every resume; the pending
		// fragment sends system_order0 instead.
		readIntent.putExtra("newjid", "system_order1");
		getActivity().sendBroadcast(readIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

}
