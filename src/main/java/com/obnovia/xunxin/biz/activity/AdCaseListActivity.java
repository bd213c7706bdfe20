/*
 * Shows the merchant's own ads together with total spending and balance. onCreate registers a
 * receiver for the refreshadlist broadcast and sets up the title bar, with a "投放广告" action, plus
 * the list listeners and the adapter. It then starts AdCaseLoadTask and two AdCaseRequest calls,
 * one for the ads and one for commissions, which share AdCaseListHandler. Finally it posts a sync
 * command when the network is up. The package-private fields items, adapter, loadingLayout,
 * payText, balanceText and priceFormat are shared with those helper classes.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.bean.AdCase;
import com.obnovia.lib.xxbiz.sync.AdCaseRequest;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.AdCaseAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AdCaseListActivity extends BaseTitleBarActivity {

	private ListView listView;

	Context context;
	AdCaseAdapter adapter;
	View loadingLayout;
	private IntentFilter filter;
	TextView payText;  //总支出
	TextView balanceText;  //余额
	
	List<AdCase> items = new ArrayList<AdCase>();
	AdCaseListHandler handler = new AdCaseListHandler(this);
	private boolean needRefresh = false;
	/**
	 * This pattern always gives two decimals; for example, 12.5 shows as "12.50" and 3 shows as
	 * "3.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	private BroadcastReceiver refreshReceiver = new AdCaseRefreshReceiver(this);	//广播接收者

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_case_list_activity);
		listView = (ListView) findViewById(R.id.list_view);
		context = this;
		//注册
		filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshadlist");
		// The receiver is registered through context, which is this activity, and onDestroy
		// unregisters the same object.
		context.registerReceiver(refreshReceiver, filter);
		
		loadingLayout = findViewById(R.id.loading_layout);
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("我的广告", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new AdCaseListCloseListener(this));
		titleBar.setRightText("投放广告", new AdCaseListAddClickListener(this));
		listView.setOnItemClickListener(new AdCaseListItemClickListener(this));
		listView.setOnItemLongClickListener(new AdCaseLongClickListener(this));

		payText = (TextView) findViewById(R.id.my_pay);  //总支出
		balanceText = (TextView) findViewById(R.id.my_balance); //余额
		adapter = new AdCaseAdapter(context);
		listView.setAdapter(adapter);
		// The local load task runs alongside the two network requests started below; it does not
		// wait for them.
		new AdCaseLoadTask(this).execute("");
		
		// The loading layout is made visible before the requests go out, and nothing in this class
		// hides it again.
		loadingLayout.setVisibility(View.VISIBLE);
		// Both requests report to the same handler and differ only in the number given at
		// construction (0 for ads, 1 for commissions).
		AdCaseRequest request = new AdCaseRequest(context, handler, 0);
		request.requestMyAds();
		AdCaseRequest request2 = new AdCaseRequest(context, handler, 1);
		request2.requestCommissions();
		// Offline, only the load task and the two requests run, and no sync command is posted.
		if(NetworkUtil.isNetworkAvailable(context)){
			XunXinBizApplication.postSyncCommand(16);
		}
	}	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(refreshReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(needRefresh){
			needRefresh=false;
		}
	}
}
