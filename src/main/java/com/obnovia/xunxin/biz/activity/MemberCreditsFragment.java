/*
 * Shows member credit records in a paged, pull-to-refresh list of 300 rows per page. onCreateView
 * builds the view once, creates a MemberDao, registers the broadcast receiver and starts
 * MemberListLoadTask. A swipe or list pull-down posts sync command 3 and a store reload without
 * touching the list. onLoadFinished raises the shared static pageIndex and sends message 2 to
 * MemberCreditsHandler, which calls updateList to widen the visible count.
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

import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.MemberCreditsAdapter;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MemberCreditsFragment extends Fragment implements OnRefreshListener,
                                                               LoadStateListener {
    List records;
    private List cachedRecords;
    /**
     * Static, so every instance shares one page count and it survives view recreation; handler
     * message 1 resets it to 1.
     */
    static int pageIndex = 1;
    /**
     * These serve as both updateType values and message codes: 1 replaces the adapter's items, 2
     * only widens the count.
     */
    private final int refreshType = 1;
    private final int loadMoreType = 2;
    MemberCreditsAdapter adapter;
    private XListView listView;
    SwipeRefreshLayout refreshLayout;
    LinearLayout loadingLayout;
    LinearLayout noDataLayout;
    /**
     * Created in onCreateView before initViews and loadData, so it exists before the load task
     * starts.
     */
    MemberDao dataLoader;
    private View rootView;
    
    private Handler handler = new MemberCreditsHandler(this);
    
    /**
     * The receiver is registered in initViews and unregistered in onDestroy, and it keeps this
     * fragment as its owner.
     */
    private BroadcastReceiver receiver = new MemberDataReceiver(this);
    
    private void initViews() {
        records = new ArrayList();
        cachedRecords = new ArrayList();
        adapter = new MemberCreditsAdapter(getActivity());
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.nodata_ly);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
        refreshLayout.setColorScheme(R.color.orange, R.color.red, R.color.green,
                                                    R.color.blue);
        refreshLayout.setOnRefreshListener(this);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.xunxin_waiting);
        listView = (XListView) rootView.findViewById(R.id.CreditsDital_list);
        listView.setXListViewListener(this);
        // The adapter is attached before the load task starts, so the list is bound while it is
        // still empty.
        listView.setAdapter(adapter);
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit");
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberDataStart");
        // Registered on the activity, so it stays active while the fragment's view is detached,
        // until onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }
    
    private void loadData() {
        // Reads the same creditsDownloadState flag that CreditsDetailReceiver sets.
        if (XunXinBizApplication.creditsDownloadState==1) {
            refreshLayout.setRefreshing(true);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        new MemberListLoadTask(this)
                .execute(new Integer[] { 0 });
        XunXinBizApplication.postSyncCommand(2);
    }
    
    private void setListeners() {
        listView.setOnItemClickListener(new MemberCreditsItemClickListener(this));
    }
    
    @Override
    public void onRefresh() {
        XunXinBizApplication.postSyncCommand(3);
        int storeId = StorePrefs.getInstance().getStoreId();
        new StoreHttpInterface(getActivity(), null, 0).loadStore(storeId);
        // The spinners stop at once, and the list itself is not changed here.
        finishLoading();
    }
    
    public void sortRecords(List records) {
        // Sorts in place using MemberCreditComparator.
        Collections.sort(records, new MemberCreditComparator(this));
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
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        listView.setRefreshTime(format.format(date));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        // The view, the DAO and the receiver are set up only on the first call; later calls reuse
        // rootView.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.creditsmanage_membercredits_fragment, null);
            dataLoader = new MemberDao();
            initViews();
            loadData();
            setListeners();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still have its old parent, and Android will not add a view that
        // already has one, so it is detached first.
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
    
    final void updateList(int pageIndex, List records, int updateType) {
        if (updateType == refreshType) {
            adapter.setItems(records);
            // With 450 records, page 1 shows 300 and enables pull-load; page 2 gives 600 >= 450,
            // so all 450 show and pull-load is turned off.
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
        // This method notifies the adapter itself, so callers do not need to.
        adapter.notifyDataSetChanged();
    }
}
