/*
 * Lists the activity rules a merchant can sign up for. onCreate first starts an ActiveRuleRequest
 * sync whose results are delivered to ActiveRuleListResultHandler. It then builds the ListView
 * with a RuleListAdapter and hands taps to ActiveRuleItemClickListener. A DownAdvertiseData
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.obnovia.lib.xxbiz.sync.ActiveRuleRequest;
import com.obnovia.xunxin.biz.adapter.RuleListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class ActiveRuleListActivity extends BaseTitleBarActivity{

	private ListView listView;
	List items;
	RuleListAdapter adapter;

	@SuppressLint("HandlerLeak") 
	private Handler handler = new ActiveRuleListResultHandler(this);
	private BroadcastReceiver refreshReceiver = new ActiveRuleListReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activerule_listactivity);
		items = new ArrayList();
		// The sync is started before initViews creates the adapter, and its result arrives through
		// handler rather than being returned here.
		ActiveRuleRequest request = new ActiveRuleRequest(this, handler, 0);
		request.syncActiveRule();
		setupTitleBar();
		initViews();
		initData();
		//注册
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownAdvertiseData");
		// This stays registered until onDestroy, where the same receiver object is unregistered.
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private void setupTitleBar(){
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("活动报名", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new CloseClickListener(this));

	}
	private void initViews(){
		listView = (ListView) findViewById(R.id.listview);
		adapter = new RuleListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ActiveRuleItemClickListener(this));
	}
	private void initData(){

	}
}
