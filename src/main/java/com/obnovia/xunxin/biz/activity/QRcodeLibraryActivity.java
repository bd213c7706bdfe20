/*
 * Shows the QR-code library screen: three count views and a list, filled from a CodeLibraryHttp
 * request that is given QRcodeLibraryHandler. A request is made in onCreate and again on every
 * later onResume. The broadcast receiver registered in onCreate for the refreshDownShelf action is
 * unregistered in onDestroy, so those two calls must stay paired. The title bar's right-hand "领取"
 * text is handled by QRcodeLibraryScanClickListener.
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

import com.obnovia.lib.xxbiz.sync.CodeLibraryHttp;
import com.obnovia.xunxin.biz.adapter.CouponListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class QRcodeLibraryActivity extends BaseTitleBarActivity{

	View loadingView;
	Context context; 
	TextView receiveNumView, noUseNumView, noReceiveNumView;
	ListView listView;
	CouponListAdapter adapter;
	List items = new ArrayList();
			
	QRcodeLibraryHandler dataHandler = new QRcodeLibraryHandler(this);
	private BroadcastReceiver refreshReceiver = new QRcodeLibraryRefreshReceiver(this);//刷新接收器
	private IntentFilter filter;
	/**
	 * True only between onCreate and the onResume that Android calls right after it; that onResume
	 * clears the flag instead of firing a second request.
	 */
	private boolean skipNextRefresh = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_library_activity);
		listView = (ListView)findViewById(R.id.list_view);
		context = this;
		
		filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf");
		context.registerReceiver(refreshReceiver, filter);
		
		loadingView = findViewById(R.id.loading_layout);
		
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("二维码库", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new QRcodeLibraryClickListener(this));
		titleBar.setRightText("领取", new QRcodeLibraryScanClickListener(this));
		listView.setOnItemClickListener(new QRcodeLibraryItemClickListener(this));
		receiveNumView = (TextView) findViewById(R.id.receive_num);
		noUseNumView = (TextView) findViewById(R.id.no_use_num);
		noReceiveNumView = (TextView) findViewById(R.id.no_receive_num);
        // 请求数据
		loadingView.setVisibility(View.VISIBLE);
		CodeLibraryHttp dataHttp = new CodeLibraryHttp(context, dataHandler, 0);
		dataHttp.request();
		// onCreate 已请求过数据，首次 onResume 不再重复请求
		skipNextRefresh = true;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		context.unregisterReceiver(refreshReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (skipNextRefresh) {
			skipNextRefresh = false;
		} else {
			// The loading view is shown only when there is nothing to display yet, so a refresh
			// over an existing list leaves the list visible.
			if ((items == null) || (items.size() <= 0)) {
				loadingView.setVisibility(View.VISIBLE);
			}

			CodeLibraryHttp dataHttp = new CodeLibraryHttp(context, dataHandler, 0);
			dataHttp.request();
		}
	}

}
