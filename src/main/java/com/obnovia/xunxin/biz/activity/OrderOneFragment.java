/*
 * Fragment that lists orders in state 2 with swipe-to-refresh and paging of 100 rows. onCreateView
 * inflates the layout once; initViews wires the views, the adapter and the broadcast receiver,
 * then setupList starts an OrderOneLoadTask. The load task, OrderOneReceiver and OrderOneHandler
 * all write back into this fragment's package-visible fields. updateList turns the static page
 * counter into the adapter's visible row count, and onLoadFinished advances the page and posts
 * message 2 for the handler to redraw. A pull refresh asks the application to sync when a network
 * is available.
 */
package com.obnovia.xunxin.biz.activity;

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

public class OrderOneFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,LoadStateListener {
	
	private View rootView;
	LinearLayout waitingLayout;//正在加载框布局
	/**
	 * Static, so it holds the no-data view of the instance whose initViews ran most recently.
	 */
	public static LinearLayout noDataLayout;
	
	private final int firstState = 1;
	private final int secondState = 2;
	
	public List orderList = null;
	/**
	 * Static page counter shared by every instance; page N exposes up to N*100 rows.
	 */
	static int page = 1;
	/**
	 * Version read at the last load. OrderOneReceiver reloads after a download only when the
	 * stored "xxorder" version differs from it.
	 */
	String lastOrderVersion = "0";

	OrderDao orderManager;
	public XListView listView;
	public OrderListAdapter adapter;
	
	Handler handler = new OrderOneHandler(this);
	
	private BroadcastReceiver receiver = new OrderOneReceiver(this);
	SwipeRefreshLayout refreshLayout;
	
	/**
	 * If page*100 covers the list, the adapter shows every row and pull-to-load is off; otherwise
	 * it shows page*100 rows and pull-to-load is on. Option 1 also hands the list to the adapter,
	 * other options keep the adapter's list. E.g. 250 orders: page 2 gives count 200 with more to
	 * load, page 3 gives 250 and stops.
	 */
	final void updateList(int pageIndex,List orders,int option){
		if(option==1){
			adapter.setOrders(orders);
			if(orders!=null && (page*100>=orders.size())){
				adapter.count=orders.size();
				listView.setPullLoadEnable(false);
			}else{
				adapter.count=page*100;
				listView.setPullLoadEnable(true);
			}
		}else{
			if(orders!=null && (page*100>=orders.size())){
				adapter.count=orders.size();
				listView.setPullLoadEnable(false);
			}else{
				adapter.count=page*100;
				listView.setPullLoadEnable(true);
			}
		}
		
		// Redraws only when this page starts inside the list, e.g. page 3 with 250 orders since
		// 200 < 250; a null list skips the redraw.
		if(orders !=null && ((page-1)*100<orders.size())){
			adapter.notifyDataSetChanged();
		}
	}

	public OrderOneFragment() {
		
	}

	/**
	 * Must run after rootView is inflated. It registers the receiver for four order actions, and
	 * onDestroy unregisters it.
	 */
	private void initViews() {
		orderList = new ArrayList();
		orderManager = OrderDao.getInstance();
		noDataLayout = (LinearLayout)rootView.findViewById(R.id.nodata_ly);
		
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
		refreshLayout.setColorScheme(R.color.orange, R.color.red, R.color.green, R.color.blue);
		refreshLayout.setOnRefreshListener(this);
	    
	    waitingLayout = (LinearLayout)rootView.findViewById(R.id.xunxin_waiting);//等待更新时显示
		
		adapter = new OrderListAdapter(getActivity(),handler);
		listView = (XListView) rootView.findViewById(R.id.orderlist_one);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData");
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delivery_success");
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart");
		intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.Orderhistoryfragment");
		getActivity().registerReceiver(receiver, intentFilter);
	}

	private void setupList() {
		// At download state 1 the spinner is shown at once; the load task's onPreExecute starts it
		// as well.
		if (XunXinBizApplication.orderDownloadState == 1) {
			refreshLayout.setVisibility(View.VISIBLE);
			refreshLayout.setRefreshing(true);
		}

		new OrderOneLoadTask(this).execute(0);
		
		// The adapter gets the bottom bar from the OrderFragment singleton before it is attached
		// to the list.
		adapter.setBottomBar(OrderFragment.getInstance().tabBar);
		listView.setAdapter(adapter);
		
		listView.setXListViewListener(this);
	}
	
	@Override
	public void onRefresh() {
		
		// Sync command 1 is posted only when the active network reports available. Either way the
		// list's refresh and load-more indicators stop at once, and the receiver's broadcasts then
		// drive the swipe spinner.
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			XunXinBizApplication.postSyncCommand(1);
		} else {
			Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
		}
		finishLoading();
	}
	
	public void sortList(List list){
		Collections.sort(list,new OrderOneComparator(this));
	}
	
	@Override
	public void onLoadStarted() {
		onRefresh();
	}

	@Override
	public void onLoadFinished() {
		// The page advances before message 2 is sent, so the handler's updateList reveals the next
		// 100 rows, e.g. from 100 to 200.
		page++;
		Message message = handler.obtainMessage(2);
		handler.sendMessage(message);
		finishLoading();
	}
	
	public void finishLoading() {// 结束刷新并显示刷新时间
		listView.stopRefresh();
		listView.stopLoadMore();
		// The pattern gives a two-digit year and a 24-hour time, with two spaces between the date
		// and the time.
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());// 获取当前时间
		String curTime = formatter.format(date);
		listView.setRefreshTime(curTime);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
	 // The view is built only once and then reused. On later calls it is first detached from its
	 // old parent, because a view can have only one parent.
	 if (rootView == null) {

         rootView = inflater.inflate(R.layout.orderone_fragment_layout, container,false);
         initViews();
         setupList();
     }
     ViewGroup parent = (ViewGroup) rootView.getParent();
     if (parent != null) {
         parent.removeView(rootView);
     }

     return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initViews.
		getActivity().unregisterReceiver(receiver);
	}
	
     @Override
     public void onDestroyView() {
         super.onDestroyView();
         // Detaches the kept rootView so that the next onCreateView can return it.
         if (rootView != null) {
             ((ViewGroup) rootView.getParent()).removeView(rootView);
         }
     }
     
     @Override
    public void onResume() {
    	 super.onResume();
    	 // Each resume broadcasts an order.read intent whose newjid extra is system_order2.
    	 Intent intent= new Intent("com.obnovia.xunxin.biz.ysx.intent.action.order.read");
    	 intent.putExtra("newjid","system_order2");
    	 getActivity().sendBroadcast(intent);
     }
}
