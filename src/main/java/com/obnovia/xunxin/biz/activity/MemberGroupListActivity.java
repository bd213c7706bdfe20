/*
 * Lists application records fetched through MemberGroupHttpInterface and shows them with a
 * NewMemberAdapter. It reloads when a broadcast with the partner-group refresh action arrives.
 * onCreate runs in a fixed order: layout, context, title bar, then views, where the receiver is
 * registered. The first load comes last. onDestroy unregisters that receiver and drops queued
 * handler messages with codes 1 to 3.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.MemberCardBean;
import com.obnovia.lib.xxbiz.sync.MemberGroupHttpInterface;
import com.obnovia.xunxin.biz.adapter.NewMemberAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

public class MemberGroupListActivity extends BaseTitleBarActivity {
	Context context;
	private ListView listView;
	TextView emptyView;
	ArrayList list = new ArrayList();
	NewMemberAdapter adapter;
	LinearLayout waitingLayout;
	MemberCardBean groupInfo;

	private void initTitleBar() {
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("申请记录",Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new GroupListFinishListener(this));
	}

	private void initViews(){
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		listView = (ListView) findViewById(R.id.newlist);
		emptyView = (TextView) findViewById(R.id.nodata_tv);
		adapter = new NewMemberAdapter(MemberGroupListActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupListItemClickListener(this));
		// The receiver registered here is unregistered in onDestroy, so the two calls must stay
		// paired across onCreate and onDestroy.
		IntentFilter intentFilters = new IntentFilter();
		intentFilters.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshpartnergrouplist");
		registerReceiver(refreshReceiver, intentFilters);
	}

	/**
	 * Package-visible and final, so helpers holding the activity, such as the refresh receiver or
	 * handler, can call it to reload. It shows the waiting overlay before the request starts.
	 */
	final void loadApplyRecords() {
		waitingLayout.setVisibility(View.VISIBLE);
		// The request is tagged with message code 1 and replies through the activity's handler.
		MemberGroupHttpInterface httpInterface = new MemberGroupHttpInterface(context,handler,1);
		httpInterface.fetchGroupData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmember_activity);
		// This must be set before loadApplyRecords, which passes the context to the HTTP
		// interface.
		this.context = MemberGroupListActivity.this;
		initTitleBar();
		initViews();
		loadApplyRecords();
	}

	/**
	 * Both fields are created at construction, before onCreate, so refreshReceiver is non-null
	 * when initViews registers it.
	 */
	private Handler handler = new MemberGroupListHandler(this);
	private BroadcastReceiver refreshReceiver = new MemberGroupListRefreshReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		// Unregistering here matches the registration in initViews and stops refresh broadcasts
		// reaching a destroyed activity.
		unregisterReceiver(refreshReceiver);
	}
}
