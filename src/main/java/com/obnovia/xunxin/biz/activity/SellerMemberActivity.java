/*
 * Shows the list of company staff. onCreate reads the current username, asks SellerDao whether
 * that user is an admin, and builds the list with an adapter that receives this role and the
 * shared handler. loadSellers then fills the list: it replaces the adapter's data with
 * SellerDao.listByMall(0), writes the count into the title and shows or hides an empty-state text.
 * A broadcast receiver for the DownSellerData action is registered in onCreate and unregistered in
 * onDestroy, so the two calls must stay paired.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.adapter.SellerListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 企业员工列表界面
 */
public class SellerMemberActivity extends BaseTitleBarActivity {

	private TitleBarHelper titleBar21;
	private ListView listView;
	private TextView emptyView;
	
	SellerListAdapter adapter;
	Context context;
	List sellers;
	private String userId;
	/**
	 * Admin result from SellerDao. It must be set before initViews, because the adapter takes the
	 * value at construction.
	 */
	int role = 0;
    int sellerTotal = 0;
    
    @SuppressLint("HandlerLeak")
	Handler handler = new SellerMemberHandler(this);

	private void initViews() {

		listView = (ListView) findViewById(R.id.slist);
		emptyView = (TextView) findViewById(R.id.noseller);
		
		adapter = new SellerListAdapter(this, handler, role);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SellerMemberItemClickListener(this));
		listView.setOnItemLongClickListener(new SellerMemberItemLongClickListener(this));

	}

	/**
	 * Needs titleBar21, emptyView and adapter already set, so it may run only after initViews. For
	 * example, 3 rows give the title "企业员工(3)" and hide the empty text, while 0 rows show it.
	 */
	final void loadSellers() {

		sellers = SellerDao.getInstance().listByMall(0);
		sellerTotal = sellers.size();
		titleBar21.setAppName("企业员工("+sellerTotal + ")", Color.rgb(255, 255, 255));
		
		if(sellers.size() == 0) {			
			emptyView.setVisibility(View.VISIBLE);
		} else {			
			emptyView.setVisibility(View.GONE);
		}

		adapter.setSellers(sellers);
		adapter.notifyDataSetChanged();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sellermember_activity);

		context = this;
		userId = AccountSettings.getInstance().getUsername();
		role = SellerDao.getInstance().isAdminByName(userId);

		titleBar21 = this.getTitleBar();
		titleBar21.setBackButton(R.drawable.back_btn, new SellerMemberFinishListener(this));

		initViews();

		loadSellers();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSellerData");
		registerReceiver(receiver, filter);

	}

	private BroadcastReceiver receiver = new SellerMemberReceiver(this);	

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	
}
