/*
 * Shows store members in a pull-to-refresh XListView inside a SwipeRefreshLayout. onCreateView
 * builds the view once and creates the MemberDao. initViews then wires the views and registers
 * MemberBalanceReceiver, and loadData starts a MemberBalanceLoadTask and posts sync command 3. The
 * task and MemberBalanceHandler fill items and call updatePageList, which shows members in pages
 * of 300 through the adapter's count and the static page field shared with them.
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

import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.MemberBalanceAdapter;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 列表展示Fragment.
 */
public class MemberBalanceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadStateListener{

	/**adapter*/
	MemberBalanceAdapter adapter;
	/**xlistview list*/
	List items;
	/**rootView*/
	private View rootView;
	/**dataSource*/
	MemberDao dataSource;
	/**waitingLayout*/
	LinearLayout waitingLayout;
	/**noDataLayout*/
	LinearLayout noDataLayout;
	
	/**listView*/
	private XListView listView;
	/** 当前页. */
	static int page = 1;
	
	/**
	 * These are also the handler's message codes: 1 sorts and resets to page one, 2 shows the next
	 * page; onDestroy removes both.
	 */
	private final int refreshMode = 1;
	private final int loadMoreMode = 2;

    // 下拉刷新
    SwipeRefreshLayout refreshLayout;
	
	/**handler*/
	private Handler handler = new MemberBalanceHandler(this);
	
	/**
	 * 更新分页结果.
	 * @param pageNum 页码.
	 * @param items 数据列表.
	 * @param updateMode 加载模式.
	 */
	final void updatePageList(int pageNum, List items, int updateMode) {
		// pageNum is not read; the static page sets the count. Refresh mode also swaps the
		// adapter's list, and both modes notify the adapter at the end. Page 1 with 120 members
		// gives count 120 and load-more off.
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
		adapter.notifyDataSetChanged();
	}
	/**
	 * 初始化界面元素.
	 */
	private void initViews() {
		items = new ArrayList();
		adapter = new MemberBalanceAdapter(getActivity());
		
		noDataLayout = (LinearLayout)rootView.findViewById(R.id.nodata_ly);
		
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
	    refreshLayout.setColorScheme(R.color.orange,R.color.red, R.color.green,R.color.blue);
	    refreshLayout.setOnRefreshListener(this);
		waitingLayout = (LinearLayout)rootView.findViewById(R.id.xunxin_waiting);

		// The adapter is attached before any data loads, so the list starts with no rows.
		listView = (XListView)rootView.findViewById(R.id.CreditsDital_list);
		
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		
		//注册广播
		IntentFilter filter = new IntentFilter();
    	filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit");//操作流水
    	filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");//流水数据更新
    	filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberDataStart");//流水数据更新
		// Must be unregistered from this same activity in onDestroy.
		getActivity().registerReceiver(receiver, filter);		
	}
	
	/**
	 * 加载数据.
	 */
	private void loadData() {
		//更新数据
		if(XunXinBizApplication.balanceDownloadState == 1){
			refreshLayout.setRefreshing(true);
		}
		waitingLayout.setVisibility(View.VISIBLE);
		final MemberBalanceLoadTask task = new MemberBalanceLoadTask(this);
		task.execute(0);
		// Posted after the load task starts; MemberBalanceReceiver starts further loads on the
		// member broadcasts.
		XunXinBizApplication.postSyncCommand(3);
	}
	/**
	 * Empty, so member rows get no click handler.
	 */
	private void setupListeners() {
		
	}
	/**
	 * 下拉刷新.
	 */
	@Override
	public void onRefresh() {
		// Refresh only posts sync command 3 and stops the indicators; reloading is left to the
		// receiver's broadcasts.
		XunXinBizApplication.postSyncCommand(3);
		updateRefreshTime();
	}
	/**
     * 排序.
     * 
     * @param list . 
     */
    public void sortList(List list) {
        Comparator comparator = new MemberSortComparator(this);
        // Sorts in place by registerDate, earliest first; the list must hold only StoreMember.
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
		// page is raised first, so the handler shows up to page * 300 rows, such as 600 on the
		// second pull.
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
		// Building only when rootView is null limits the view, DAO and receiver registration to
		// one each per fragment.
		if(rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.balancemember_fragment,null);
			// The DAO must exist before loadData starts the task that reads it.
			dataSource = new MemberDao();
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
		// Dropping queued paging messages keeps the handler from touching views after destroy.
		handler.removeMessages(refreshMode);
		handler.removeMessages(loadMoreMode);
        getActivity().unregisterReceiver(receiver);//注销接收器
	}
	/** 接收广播. */
    private BroadcastReceiver receiver = new MemberBalanceReceiver(this);

}
