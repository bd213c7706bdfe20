/*
 * Lists income records. onCreate binds the list to a TradeListAdapter, shows the waiting layout
 * and sends one IncomeHttp request. The reply is delivered to IncomeDetailHandler, which is built
 * with this activity.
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
 * 收益明细
 * 
 * The withdrawals of the store's income, newest first, from income/getincome.
 */
public class IncomeDetailActivity extends BaseTitleBarActivity {

	Context context;
	ListView listView;
	/**
	 * The nodata_ly view is only looked up here; onCreate never changes its visibility.
	 */
	LinearLayout emptyLayout;
	LinearLayout loadingLayout;
	TradeListAdapter adapter;
	List items = new ArrayList();

	/**
	 * Created at field initialisation with this activity, so it already exists when onCreate
	 * passes it to IncomeHttp.
	 */
	Handler handler = new IncomeDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_detail_activity);
		context = this;

		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("收益明细", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new IncomeDetailFinishListener(this));

		listView = (ListView) findViewById(R.id.income_list);
		emptyLayout = (LinearLayout) findViewById(R.id.nodata_ly);
		// The waiting layout comes from BaseTitleBarActivity and is made visible just before the
		// request. Nothing in this class hides it again.
		loadingLayout = getWaitingLayout();
		adapter = new TradeListAdapter(this);
		listView.setAdapter(adapter);

		// The reply comes back to handler as message 0; income time 0 asks for every record.
		loadingLayout.setVisibility(View.VISIBLE);
		new IncomeHttp(context, handler, 0).fetchIncome(0);
	}
}
