/*
 * Shows the list of business entries. onCreate registers a receiver for the refresh-list action,
 * shows the loading view, attaches the adapter and item click listener, and starts
 * LoadBusinessTask to fill the list. The title bar offers a back button and an "add business"
 * button.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnovia.xunxin.biz.adapter.BusinessAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理业务扩展管理列表功能
 * 
 */
public class BusinessManageActivity extends BaseTitleBarActivity {
	private ListView listView;

	Context context;

	View loadingView;

	List businesses = new ArrayList();

	BusinessAdapter adapter;

	private IntentFilter filter;

	/**
	 * Bound to this activity; it is registered in onCreate and unregistered in onDestroy, so the
	 * two calls must stay paired.
	 */
	private BroadcastReceiver refreshReceiver = new BusinessRefreshReceiver(
			BusinessManageActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_manage_activity);
		listView = (ListView) findViewById(R.id.list_view);

		context = this;

		filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshbusinesslist");
		context.registerReceiver(refreshReceiver, filter);

		loadingView = findViewById(R.id.loading_layout);
		loadingView.setVisibility(View.VISIBLE);

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("业务扩展", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn,
				new BusinessManageBackClickListener(this));
		titleBar.setRightText("增加业务", new AddBusinessClickListener(this));

		adapter = new BusinessAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BusinessItemClickListener(this));
		// The list is filled by the task; this method itself never hides the loading view.
		new LoadBusinessTask(this).execute("");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(refreshReceiver);
	}
}
