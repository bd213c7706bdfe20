/*
 * Lists the sellers that SellerDao.listByMall(1) returns in a ListView through MallSellerAdapter,
 * under a title bar with a back button, and passes item clicks to MallSellerItemClickListener. A
 * MallSellerReceiver built with this activity listens for the DownMallSellerData action from
 * onCreate until onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.xunxin.biz.adapter.MallSellerAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 显示商城服务的商家列表
 */
public class MallSellerActivity extends BaseTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallseller_activity);
		context = this;
		titleBar8 = getTitleBar();
		titleBar8.setAppName("商城服务", Color.rgb(255, 255, 255));
		titleBar8.setBackButton(R.drawable.back_btn, new BackClickListener(this));
		sellerListView = (ListView) findViewById(R.id.sellerlist);
		// The list is read once, synchronously, while the screen is created, and nothing else in
		// this class reloads it.
		sellers = SellerDao.getInstance().listByMall(1);
		sellerAdapter = new MallSellerAdapter(this);
		sellerAdapter.setItems(sellers);
		sellerListView.setAdapter(sellerAdapter);
		sellerListView.setOnItemClickListener(new MallSellerItemClickListener(this));
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMallSellerData");
		registerReceiver(dataReceiver, filter1);
	}
	@Override
	public void onDestroy() {
		// This pairs with the registration at the end of onCreate, because unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		unregisterReceiver(dataReceiver);
		super.onDestroy();
	}
	
	private ListView sellerListView;
	MallSellerAdapter sellerAdapter;
	List sellers;
	Context context;
	private TitleBarHelper titleBar8 = null;
	private BroadcastReceiver dataReceiver = new MallSellerReceiver(this);

}
