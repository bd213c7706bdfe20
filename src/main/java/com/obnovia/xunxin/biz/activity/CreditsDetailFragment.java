/*
 * Shows credit records in a paged, pull-to-refresh list. onCreateView builds the view once,
 * registers the broadcast receiver and starts a CreditsDetailLoadTask, whose result becomes
 * records; the receiver runs that task again when credit broadcasts arrive. A swipe or list
 * pull-down posts sync commands and a store reload but does not reload records itself.
 * onLoadFinished raises the shared static pageIndex and sends message 2 to CreditsDetailHandler,
 * which calls updateList to widen the visible count by 300 rows.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnovia.lib.xxbiz.dao.CreditDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.CreditsAdapter;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CreditsDetailFragment extends Fragment implements OnRefreshListener,
                                                                LoadStateListener {
	List records;
	/**
	 * Static, so every instance of this fragment shares one page count and it survives view
	 * recreation; the handler and load task reset it to 1 on each full load.
	 */
	static int pageIndex = 1;
	/**
	 * These serve as both message codes and updateType values: 1 replaces the adapter's list, 2
	 * only widens the visible count.
	 */
	private final int refreshType = 1;
	private final int loadMoreType = 2;
	CreditsAdapter adapter;
	private XListView listView;
	SwipeRefreshLayout refreshLayout;
	LinearLayout loadingLayout;
	LinearLayout noDataLayout;
	CreditDao dataLoader;
	private View rootView;
	
	private Handler handler = new CreditsDetailHandler(this);
	
	/**
	 * The receiver is registered in initViews and unregistered in onDestroy, and it keeps this
	 * fragment as its owner.
	 */
	private BroadcastReceiver receiver = new CreditsDetailReceiver(this);
	
	private void initViews() {
	    records = new ArrayList();
	    adapter = new CreditsAdapter(getActivity());
	    listView = (XListView) rootView.findViewById(R.id.CreditsDital_list);
	    listView.setXListViewListener(this);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.nodata_ly);
	    refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
	    refreshLayout.setColorScheme(R.color.orange, R.color.red, R.color.green,
	            R.color.blue);
	    refreshLayout.setOnRefreshListener(this);
	    loadingLayout = (LinearLayout) rootView.findViewById(R.id.xunxin_waiting);
	    IntentFilter filter=new IntentFilter();
	    filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit");
	    filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsData");
	    filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsDataStart");
	    // The receiver is registered on the activity, so it keeps firing while the fragment's view
	    // is detached, until onDestroy removes it.
	    getActivity().registerReceiver(receiver, filter);
	}
	
	private void loadData() {
		dataLoader = new CreditDao();
		// The receiver sets state 1 when the download-start broadcast arrives, so the spinner
		// shows for a download that is already running.
		if (XunXinBizApplication.creditsDownloadState == 1) {
			refreshLayout.setRefreshing(true);
		}
		loadingLayout.setVisibility(View.VISIBLE);
		// dataLoader must be set first because the task's background step calls getAllCredits on
		// it.
		new CreditsDetailLoadTask(this).execute(0);
		XunXinBizApplication.postSyncCommand(2);
		int storeId = StorePrefs.getInstance().getStoreId();
        new StoreHttpInterface(getActivity(), null, 0).loadStore(storeId);
        // The task's result is delivered on the main thread after this method returns, so the
        // adapter is already attached when it arrives.
        listView.setAdapter(adapter);
	    
	}
	@Override
    public void onResume() {
        super.onResume();
    }
	@Override
    public void onStart() {
        super.onStart();
    }
	
	private void setListeners() {
	    listView.setOnItemClickListener(new CreditsDetailItemClickListener(this));
	}
	
	@Override
    public void onRefresh() {
	    XunXinBizApplication.postSyncCommand(2);
	    XunXinBizApplication.postSyncCommand(6);
	    int storeId = StorePrefs.getInstance().getStoreId();
	    new StoreHttpInterface(getActivity(), null, 0).loadStore(storeId);
	    // The spinners stop at once. This method does not reload records; the list changes when
	    // the receiver starts a new load task.
	    finishLoading();
	}
	
	public void sortRecords(List records) {
        // Sorts in place, newest createTime first. The list must hold only CreditRecord objects,
        // or the comparator's cast fails.
        Collections.sort(records, new CreditsDetailComparator(this));
    }
	
    /**
     * The list's own pull-down is the same refresh as the swipe layout's.
     */
    @Override
    public void onLoadStarted() {
        onRefresh();
    }

	@Override
    public void onLoadFinished() {
	    // pageIndex is raised before the message is handled, so updateList sees the new page.
	    pageIndex++;
	    Message msg = handler.obtainMessage(loadMoreType);
	    handler.sendMessage(msg);
	    finishLoading();
	}

    public void finishLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        // Two-digit year and two spaces before the time.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        listView.setRefreshTime(format.format(date));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view and its data are built only on the first call; later calls reuse rootView,
        // whose receiver is already registered.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.creditsmanage_creditsdetail_fragment, null);
            initViews();
            loadData();
            setListeners();
        }
        
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still be attached to its old container, and Android will not add a
        // view that already has a parent, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, which runs once per fragment instance.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }        
    }
    
    final void updateList(int pageIndex, List records, int updateType) {
		if (updateType == refreshType) {
			adapter.setCreditList(records);
			// At most pageIndex*300 rows are shown. With 750 records, page 1 shows 300 and enables
			// pull-load; page 3 gives 900 >= 750, so all 750 show and pull-load is turned off.
			if (pageIndex * 300 >= records.size()) {
				adapter.count = records.size();
				listView.setPullLoadEnable(false);
			} else {
				adapter.count = pageIndex * 300;
				listView.setPullLoadEnable(true);
			}
		} else {
			if (pageIndex * 300 >= records.size()) {
				adapter.count = records.size();
				listView.setPullLoadEnable(false);
			} else {
				adapter.count = pageIndex * 300;
				listView.setPullLoadEnable(true);
			}
		}
	}
}
