/*
 * onCreate wires the title bar, finds the list, empty and waiting layouts, and attaches a
 * TradeListAdapter. It then sends one trade request, and the reply goes to TradeDetailHandler. The
 * handler is built with this activity, and the package-private fields (items, adapter and the
 * three layouts) are reachable from code in this package.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnovia.lib.xxbiz.sync.IncomeHttp;
import com.obnovia.xunxin.biz.adapter.TradeListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细
 * 
 * The store's paid trades with their withdrawals, newest first, from income/synctrade.
 */
public class TradeDetailActivity extends BaseTitleBarActivity {

	Context context;
	LinearLayout listLayout;
	LinearLayout emptyLayout;
	LinearLayout loadingLayout;
	TradeListAdapter adapter;
	List items = new ArrayList();

	/**
	 * Created during field initialisation, so it exists before onCreate passes it to IncomeHttp.
	 */
	Handler handler = new TradeDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_detail_activity);
		// Set before the IncomeHttp request below, which takes context as its first argument.
		context = this;

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("交易明细", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new TradeDetailCloseListener(this));

		listLayout = (LinearLayout) findViewById(R.id.trade_ll);
		emptyLayout = (LinearLayout) findViewById(R.id.nodata_ly);
		// The waiting layout comes from the base class; it is made visible just before the request
		// is sent.
		loadingLayout = getWaitingLayout();
		adapter = new TradeListAdapter(this);
		((ListView) findViewById(R.id.trade_list)).setAdapter(adapter);

		// The reply comes back to handler as message 0; finish time 0 asks for every trade.
		loadingLayout.setVisibility(View.VISIBLE);
		new IncomeHttp(context, handler, 0).syncTrade(0);
	}
}
