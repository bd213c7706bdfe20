/*
 * Shows the store's advertising commission flow in a pull-to-refresh list, next to withdraw and
 * frozen-amount views, and keeps it current. onCreate builds the title bar and views, starts two
 * background tasks and registers a receiver for two refresh broadcast actions, which onDestroy
 * unregisters. Opening the screen and pulling the list both post sync command 16 when the network
 * is up, and finishRefresh ends the header animation and stamps the refresh time.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.bean.AdFlow;
import com.obnovia.lib.xxbiz.bean.AdPoint;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.AdFlowListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.List;

public class AdFlowListActivity extends BaseTitleBarActivity implements LoadStateListener {
	Context context;
	AdFlowListAdapter adapter;
	XListView listView;
	List dataList;
	AdPoint adInfo;
	String balanceText;
	TextView withdrawText;
	TextView frozenText;
	AdFlowListHandler refresher=new AdFlowListHandler(this);
	private DecimalFormat moneyFormat = new DecimalFormat("0.00");
	public LinearLayout contentLayout;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	private BroadcastReceiver refreshReceiver = new AdFlowRefreshReceiver(this);
	TextView noAdDataView;
	private RelativeLayout withdrawLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_flow_list_activity);
		XunXinBizApplication.getInstance().startSyncService();
		context=this;
		balanceText=StorePrefs.getInstance().getStoreId()+"";
		setupTitleBar();
		// initViews runs before loadData so that listView and the adapter exist before any loading
		// starts.
		initViews();
		loadData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflow");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadpoint");
		registerReceiver(refreshReceiver, filter);
		if(NetworkUtil.isNetworkAvailable(context)){
			XunXinBizApplication.postSyncCommand(16);
		}
			
	}
	
	/**
	 * 设置标题栏的标题、返回按钮和右侧按钮
	 */
	private void setupTitleBar() {
		TitleBarHelper teb = getTitleBar();
		teb.setAppName("赚取佣金",Color.rgb(255, 255, 255));
		teb.setBackButton(R.drawable.back_btn, new AdFlowListCloseListener(this));
		teb.setRightText("   设置  ", new AdFlowPointClickListener(this));
	}
	
	private void initViews() {
		contentLayout=this.getWaitingLayout();
		withdrawText=(TextView) findViewById(R.id.tixian_tv);
		withdrawLayout=(RelativeLayout)findViewById(R.id.tixian_rl);
		withdrawLayout.setOnClickListener(new WithdrawClickListener(this));
		frozenText=(TextView) findViewById(R.id.dongjie_tv);
		adapter=new AdFlowListAdapter(this);
		listView = (XListView) findViewById(R.id.ad_flow_list);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Only pull-to-refresh is active; load-more is off, though finishRefresh still stops both.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new AdFlowListItemClickListener(this));
		noAdDataView=(TextView) findViewById(R.id.no_ad_data);

	}
	
	/**
	 * Starts the status task first, then the list task, each given 0 as its argument.
	 */
	final void loadData(){
		loadAdFlow();
		Integer s=0;
		new AdFlowListLoadTask(this).execute(s);
	}
	
	/**
	 * Adds up the commission of entries whose state is 1 and ignores all others. For example, 1.5
	 * (state 1), 2.0 (state 0) and 0.25 (state 1) give "1.75". An empty list gives "0.00".
	 */
	public String formatTotal(List data){
		Double result=0.0;
		for(int i=0;i<data.size();i++){
			if(((AdFlow)data.get(i)).state==1)
				result+=((AdFlow)data.get(i)).commission;
		}
		return moneyFormat.format(result);
	}

	@Override
	public void onLoadStarted() {
		// Offline, nothing is posted. Online or offline, the refresh header is stopped here.
		if(NetworkUtil.isNetworkAvailable(context)){
			XunXinBizApplication.postSyncCommand(16);
		}
		finishRefresh();
		
	}

	@Override
	public void onLoadFinished() {
		finishRefresh();
	}
	
	protected void loadAdFlow(){
		Integer s=0;
		new AdFlowStatusTask(this).execute(s);
	}
	
	public void finishRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the header with the current time, so the next pull shows when the list was last
		// refreshed.
		listView.setRefreshTime(DateUtil.format("yy-MM-dd  HH:mm:ss"));
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		context.unregisterReceiver(refreshReceiver);
	}
	
}
