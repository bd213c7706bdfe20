/*
 * Shows pending orders (state 0 in the order DAO) as a grouped, paged list with pull-to-refresh
 * and 50 rows per page. The first onCreateView inflates the layout, builds the adapter, registers
 * an UntreatedReceiver and starts an UntreatedLoadTask. That task sorts the list and passes it to
 * showPage. Download and confirmation broadcasts trigger new loads, while UntreatedHandler closes
 * expanded rows on message 1 and reveals the next page on message 2. pageIndex and noDataLayout
 * are static and so are shared by all instances.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.lib.xxbiz.service.IdSyncHelper;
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
 * 未处理订单 Fragment
 */
public class OrderUntreatedFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, LoadStateListener {
	/**
	 * Static page counter read by showPage. UntreatedLoadTask resets it to 1 on every non-empty
	 * load, and onLoadFinished advances it.
	 */
	static int pageIndex = 1;
	List orderList = null; // 待处理的订单列表 
	private List pendingList = null;
	private IdSyncHelper orderService;
	OrderDao orderManager;
	private XListView listView;
	SwipeRefreshLayout refreshLayout;
	private View rootView;
	OrderListAdapter adapter;
	public static LinearLayout noDataLayout; // 空数据提示layout
	String lastOrderKey = "0";
	int lastVersion = 0;
	LinearLayout waitingLayout;

	/**
	 * Created together with the fragment, so the adapter and onLoadFinished can post messages 1
	 * and 2 to it.
	 */
	UntreatedHandler handler = new UntreatedHandler(this);
	 

	/**
	 * 分页，按当前页码显示订单
	 * 
	 * @param page 页码（未使用，按 pageIndex 计算）
	 * @param orderList 订单列表
	 * @param mode 1 为初始化，其它为加载更多
	 */
	final void showPage(int page, List orderList, int mode) {
		// The visible count grows by 50 per page. With 120 orders: page 1 shows 50 with load-more
		// on, page 2 shows 100, and page 3 shows all 120 and turns load-more off because 150 is
		// not less than 120.
		switch (mode) {
		// 初始化
		case 1:
			// Only the first load hands the list to the adapter, grouped and bound to the list
			// view; later pages only raise count.
			adapter.setOrdersInGroup(orderList,listView);
			if (pageIndex * 50 < orderList.size()) {
				adapter.count = pageIndex * 50;
				listView.setPullLoadEnable(true);
			} else {
				adapter.count = orderList.size();
				listView.setPullLoadEnable(false);
			}
			break;
		// 分页
		default:
			if (pageIndex * 50 < orderList.size()) {
				adapter.count = pageIndex * 50;
				listView.setPullLoadEnable(true);
			} else {
				adapter.count = orderList.size();
				listView.setPullLoadEnable(false);
			}
			break;
		}
		// Skips the redraw when the page start is already past the end; for example, pageIndex 4
		// gives 150, which is beyond 120 orders.
		if ((pageIndex - 1) * 50 < orderList.size()) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化未处理订单列表
	 */
	private void initViews() {
		orderList = new ArrayList();
		pendingList = new ArrayList();
		// 下拉刷新控件
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.id_swipe_ly);
		refreshLayout.setColorScheme(R.color.orange,
				R.color.red, R.color.green, R.color.blue);
		refreshLayout.setOnRefreshListener(OrderUntreatedFragment.this);
			
		orderManager = OrderDao.getInstance();
		// 列表适配器
		adapter = new OrderListAdapter(getActivity(), handler);
		listView = (XListView) rootView.findViewById(R.id.orderlist_one);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.nodata_ly);
		waitingLayout = (LinearLayout) rootView.findViewById(R.id.xunxin_waiting);
		orderService = new IdSyncHelper(getActivity());
		// 初始化广播
		IntentFilter myIntentFilter = new IntentFilter();
		// 缓存订单已下载完
		myIntentFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData");
		// 缓存订单正在下载
		myIntentFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart");
		// 订单确认成功
		myIntentFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_comfirm_success");
		myIntentFilter
				.addAction("com.obnovia.xunxin.biz.ysx.intent.action.orderUntreatedfragment");
		// Paired with unregisterReceiver in onDestroy. The rootView check in onCreateView means
		// this registration runs once per instance.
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
		waitingLayout.setVisibility(View.VISIBLE);
		//加载数据
		new UntreatedLoadTask(this).execute(new Integer[] { 0 });
		adapter.setBottomBar(OrderFragment.getInstance().tabBar);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setFocusable(false);
	}

	/**
	 * 订单广播接收器
	 */
	private BroadcastReceiver receiver = new UntreatedReceiver(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated once per fragment; a later onCreateView reuses it and skips setup
		// and the first load.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.orderone_fragment_layout, null);
			initViews();
			loadInitialData();
		}
		// Detaches the view from any former container, because a view that already has a parent
		// cannot be added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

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
			// The order sync is posted only with an available network. finishLoading runs in both
			// cases.
			XunXinBizApplication.postSyncCommand(1);
		}
		finishLoading();
	}

	
	/**
	 * 未处理订单排序
	 */
	public void sortOrders(List orderList) { 
			// 排序
			Collections.sort(orderList, new UntreatedComparator(this));
	}
	
	@Override
	public void onLoadStarted() {
		// Load-more starts the same network sync as pull-to-refresh and stops the loading header.
		onRefresh();
	}

	@Override
	public void onLoadFinished() {
		// pageIndex is raised before message 2 is sent, so the handler's showPage call shows 50
		// more rows.
		pageIndex++;
		Message message = handler.obtainMessage(2);
		handler.sendMessage(message);
		finishLoading();
	}

	public void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Two spaces separate date and time in the header's refresh text.
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
		String str = format.format(curDate);
		listView.setRefreshTime(str);
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent readIntent = new Intent(
				"com.obnovia.xunxin.biz.ysx.intent.action.order.read");
		// Marks the pending-orders entry as read on every resume; the processed fragment sends
		// system_order1 instead.
		readIntent.putExtra("newjid", "system_order0");
		getActivity().sendBroadcast(readIntent);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);

	}
}
