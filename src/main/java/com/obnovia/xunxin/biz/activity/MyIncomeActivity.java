/*
 * Shows the store's income summary. onCreate registers the app with the WeChat API and wires four
 * rows to listeners: unpaid money, paid income details, WeChat binding and trade details. It also
 * registers a receiver for the wxbind broadcast until onDestroy. Each onResume shows the loading
 * layout and starts IncomeHttp.queryIncome with the shared handler, so the figures reload every
 * time the screen returns to the front. Results reach IncomeHandler, which holds this activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.lib.xxbiz.sync.IncomeHttp;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 我的收入
 */
public class MyIncomeActivity extends BaseTitleBarActivity {

	IWXAPI wxApi;

	Context context;

	private RelativeLayout unputLayout;
	TextView unputMoneyText;

	private RelativeLayout putedLayout;
	TextView putedMoneyText;

	private RelativeLayout bindLayout;
	TextView bindText;

	private RelativeLayout orderLayout;

	LinearLayout loadingLayout;
	
	/**
	 * All three counters start at zero, and nothing in this class changes them.
	 */
	int unputCount=0;
	int putedCount=0;
	int orderCount=0;

	// 成功或失败的回调
	Handler handler = new IncomeHandler(this);

	private BroadcastReceiver receiver = new WxBindReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myincome_activity);
		// The API object is created and then registered under the same app id.
		wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		wxApi.registerApp("WX_APP_ID_PLACEHOLDER");

		context = this;
		// Taken in onCreate because onResume, which runs after it, makes this layout visible.
		loadingLayout = this.getWaitingLayout();
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("我的收入", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new IncomeCloseListener(this));

		unputMoneyText = (TextView) findViewById(R.id.unputmoney);
		putedMoneyText = (TextView) findViewById(R.id.putedmoney);
		unputLayout = (RelativeLayout) findViewById(R.id.unputrl);
		putedLayout = (RelativeLayout) findViewById(R.id.putedrl);
		bindLayout = (RelativeLayout) findViewById(R.id.bindrl);
		bindText = (TextView) findViewById(R.id.bindtv);
		orderLayout = (RelativeLayout) findViewById(R.id.orderrl);

		unputLayout.setOnClickListener(new UnputClickListener(this));

		putedLayout.setOnClickListener(new IncomeDetailClickListener(this));

		bindLayout.setOnClickListener(new WxBindClickListener(this));

		orderLayout.setOnClickListener(new TradeDetailClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.wxbind");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadingLayout.setVisibility(View.VISIBLE);
		// Request code 1 is passed with the handler, so IncomeHandler receives this query's
		// outcome.
		IncomeHttp http = new IncomeHttp(context, handler, 1);
		http.queryIncome();

	}
}
