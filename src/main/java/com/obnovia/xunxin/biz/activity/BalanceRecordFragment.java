/*
 * Shows balance records in a pull-to-refresh XListView inside a SwipeRefreshLayout. onCreateView
 * inflates the layout once, then initViews, loadData and setupListeners wire the views, start a
 * BalanceRecordLoadTask and hook item clicks. The task and BalanceRecordHandler fill items and
 * call updatePageList, which reveals the list in pages of 300 through the adapter's count; the
 * static page field is shared with them. BalanceRecordReceiver handles the balance-change and
 * download start/finish broadcasts; it is registered in initViews and unregistered in onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnovia.lib.xxbiz.dao.BalanceDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.BalanceRecordAdapter;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BalanceRecordFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadStateListener{

	/**Adapter*/
	BalanceRecordAdapter adapter;
	/**xlistview list*/
	List items;
	/**rootView*/
	private View rootView;
	/**dataSource*/
	BalanceDao dataSource;
	/**waitingLayout*/
	LinearLayout waitingLayout;
	/**noDataLayout*/
	LinearLayout noDataLayout;
	
	/**listView*/
	private XListView listView;
	/** 当前页. */
	static int page = 1;
	
	/**
	 * These mode codes match the handler's message codes: 1 re-sorts and resets to page one, 2
	 * shows the next page.
	 */
	private final int refreshMode = 1;
	private final int loadMoreMode = 2;

    // 下拉刷新
    SwipeRefreshLayout refreshLayout;
    
	/**handler*/
	private Handler handler = new BalanceRecordHandler(this);
	
	/**
	 * 更新分页结果.
	 * @param pageNum 页码.
	 * @param items 数据列表.
	 * @param updateMode 加载模式.
	 */
	final void updatePageList(int pageNum, List items, int updateMode) {
		// pageNum is not read; the static page drives the math, and only refresh mode also swaps
		// the adapter's item list. With 750 items, page 2 gives count 600 with load-more on; page
		// 3 gives 900 >= 750, so count 750 and load-more off.
		switch(updateMode) {
		case refreshMode:
			adapter.setItems(items);
			if (page * 300 >= items.size()) {
				adapter.count = items.size();
				listView.setPullLoadEnable(false);
			} else {
				adapter.count = page * 300;
				listView.setPullLoadEnable(true);
			}
			break;
		default:
			if (page * 300 >= items.size()) {
				adapter.count = items.size();
				listView.setPullLoadEnable(false);
			} else {
				adapter.count = page * 300;
				listView.setPullLoadEnable(true);
			}
			break;
		}
	}
	/**
	 * 初始化界面元素.
	 */
	private void initViews() {
		// items starts as an empty list, so the handler can sort it before the first load task
		// replaces it.
		items = new ArrayList();
		adapter = new BalanceRecordAdapter(getActivity());
		//Listview
		listView = (XListView)rootView.findViewById(R.id.BalanceRecord_list);
		
		// The list reports its pull-down to onLoadStarted and its pull-up to onLoadFinished.
		listView.setXListViewListener(this);
		
		noDataLayout = (LinearLayout)rootView.findViewById(R.id.nodata_ly);
		
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
	    refreshLayout.setColorScheme(R.color.orange,R.color.red, R.color.green,R.color.blue);
	    refreshLayout.setOnRefreshListener(this);
		waitingLayout = (LinearLayout)rootView.findViewById(R.id.xunxin_waiting);
		//注册广播
		IntentFilter filter = new IntentFilter();
    	// These three action strings must match the ones BalanceRecordReceiver compares against.
    	filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.operation_balance");//操作流水
    	filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownBalanceData");//流水数据更新
    	filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownBalanceDataStart");//流水数据更新
		// Registered on the activity, so onDestroy must unregister it from that same activity.
		getActivity().registerReceiver(receiver, filter);		
	}
	
	/**
	 * 加载数据.
	 */
	private void loadData() {
		//获取数据
		dataSource = new BalanceDao();
		//获取数据
		waitingLayout.setVisibility(View.VISIBLE);
		// The task's doInBackground reads fragment.dataSource, so the DAO must be created before
		// execute.
		final BalanceRecordLoadTask task = new BalanceRecordLoadTask(this);
		task.execute(0);
		//设置数据
		XunXinBizApplication.postSyncCommand(17);
		//设置适配器
		listView.setAdapter(adapter);
	}
	/**
	 * 为ListView的ItemClick添加监听器.
	 */
	private void setupListeners() {
		listView.setOnItemClickListener(new BalanceRecordItemClickListener(this));
	}
	/**
	 * 下拉刷新.
	 */
	@Override
	public void onRefresh() {
		// Refresh only posts sync commands; the list is reloaded by a load task, which the
		// receiver starts on the balance broadcasts.
		XunXinBizApplication.postSyncCommand(17);
		XunXinBizApplication.postSyncCommand(6);
		// Stops the list's refresh and load-more indicators right away, without waiting for new
		// data.
		updateRefreshTime();
	}
	/**
     * 排序.
     * 
     * @param list . 
     */
    public void sortList(List list) {
        Comparator comparator = new BalanceRecordComparator(this);
        // Sorts in place, newest createTime first; the list must be non-null and hold only
        // BalanceBean.
        Collections.sort(list, comparator);
    }
	/**
	 * The list's own pull-down is the same refresh as the swipe layout's.
	 */
	@Override
	public void onLoadStarted() {
		onRefresh();
	}
	/**
	 * 上拉加载更多.
	 */
	@Override
	public void onLoadFinished() {
		/* 请求刷新数据. */
		page ++;
		// page is raised before the message is sent, so the handler shows up to page * 300 rows;
		// going from page 1 to 2 shows up to 600.
		Message msg = handler.obtainMessage(loadMoreMode);
		handler.sendMessage(msg);
		updateRefreshTime();
	}
	
	/**
	 * 更新下拉刷新状态信息.
	 */
	public void updateRefreshTime() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// HH is a 24-hour clock.
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
		Date d = new Date(System.currentTimeMillis());
		listView.setRefreshTime(format.format(d));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built and the data loaded only on the first call; later calls reuse the
		// cached rootView, list and receiver registration.
		if(rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.balancerecord_fragment,null);
			//加载界面
			initViews();
			loadData();
			setupListeners();
		}
		//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Pairs with the registration in initViews; each registered receiver is unregistered once
        // here.
        getActivity().unregisterReceiver(receiver);//注销接收器
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the cached rootView so that the next onCreateView can add it to a new parent.
		if(rootView != null) {
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
	}
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
    	
    }
	/** 接收广播. */
    private BroadcastReceiver receiver = new BalanceRecordReceiver(this);

}
