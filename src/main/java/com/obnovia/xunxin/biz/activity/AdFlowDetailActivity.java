/*
 * Shows the flow report of one ad, whose id and name come from the launching Intent. onCreate
 * starts the sync service and builds an XListView with AdFlowDetailAdapter, with load-more
 * disabled. It then runs AdFlowLoadTask, registers a refreshadflow receiver and posts a sync when
 * online. The activity is the list's LoadStateListener, so a pull triggers a sync and
 * finishRefresh then stops the header and stamps the time. Each onResume broadcasts the
 * exchange.read action for "system_exchange", and onDestroy drops pending handler messages 26 and
 * 27 before unregistering the receiver.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.AdFlowDetailAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.LoadStateListener;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.XListView;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class AdFlowDetailActivity extends BaseTitleBarActivity implements LoadStateListener{
	
	Context context;
	AdFlowDetailAdapter adapter;
	List items;
	XListView listView;
	TextView emptyText;
	int adId;
	TextView incomeNumText;
	@SuppressLint("HandlerLeak") public Handler handler = new AdFlowDetailHandler(this);
	/**
	 * This default holds only until onCreate, which replaces it with the "ad_name" extra; if that
	 * extra is absent, getStringExtra returns null.
	 */
	private String adName="数据报表";
	private BroadcastReceiver refreshReceiver = new AdFlowDetailRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_flow_detail_activity);
		XunXinBizApplication.getInstance().startSyncService();
		
		context = this;
		Intent intent = getIntent();
		// adId becomes -1 when the Intent carries no "ad_id".
		adId = intent.getIntExtra("ad_id", -1);
		adName = intent.getStringExtra("ad_name");
		// This must come after adName is read, since the title bar shows adName.
		setupTitleBar();
		initViews();
		
		loadData();
		//注册广播接收者
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflow");
		registerReceiver(refreshReceiver, filter);
		if(NetworkUtil.isNetworkAvailable(context)){
			XunXinBizApplication.postSyncCommand(16);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Queued messages of these two kinds are removed so that they are not handled after the
		// activity is gone.
		handler.removeMessages(26);
		handler.removeMessages(27);
		context.unregisterReceiver(refreshReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This is sent on every resume, not only the first, so returning to the screen repeats the
		// read broadcast.
		Intent intent = new Intent();
		intent.putExtra("newjid", "system_exchange");
		intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.exchange.read");
		sendBroadcast(intent);
	}
	private void setupTitleBar(){
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName(adName, Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new AdFlowDetailCloseListener(this));
	}
	private void initViews(){
		incomeNumText = (TextView) findViewById(R.id.yinliu_num);
		adapter =  new AdFlowDetailAdapter(this);
		listView = (XListView) findViewById(R.id.CreditsDital_list);
		emptyText = (TextView) findViewById(R.id.noexchange);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Only pull-to-refresh is active here, although finishRefresh still stops both the header
		// and the footer.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new AdFlowDetailItemClickListener(this));
	}
	final void loadData(){
		new AdFlowLoadTask(this).execute(0);
	}
	@Override
	public void onLoadStarted() {
		// Online or offline, the refresh header stops right away (online, after the sync is
		// posted), not when the data arrives.
		if(NetworkUtil.isNetworkAvailable(context)){
			XunXinBizApplication.postSyncCommand(16);
		}
		finishRefresh();
	}
	@Override
	public void onLoadFinished() {
		finishRefresh();
	}
	/**
	 * Both load callbacks end here, so the displayed time is the moment refreshing stopped, not
	 * the moment the data was loaded.
	 */
	public void finishRefresh() {    
		listView.stopRefresh();
		listView.stopLoadMore();
		// HH is the 24-hour clock, so 14:05 shows as 14:05.
		listView.setRefreshTime(DateUtil.getCurrentTime("yy-MM-dd  HH:mm:ss"));    
	}  
}
