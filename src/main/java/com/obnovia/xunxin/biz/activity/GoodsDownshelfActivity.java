/*
 * Lists the goods that GoodsDao reports as hidden, through GoodsDownshelfAdapter in a ListView.
 * onCreate registers a receiver for the down-shelf refresh action, sets up the title bar with a
 * back action and a "清空" action, then queries and binds the goods. onDestroy unregisters the
 * receiver.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.xunxin.biz.adapter.GoodsDownshelfAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  商品下架Activity
 * 
 */
public class GoodsDownshelfActivity extends BaseTitleBarActivity {
	Context context;
	private ListView listView;
	View loadingView;
	private IntentFilter refreshFilter;
	String tag = "GoodsDownshelfActivity";
	List goodsList = new ArrayList();
	GoodsDownshelfAdapter adapter;
	GoodsDownshelfHandler shelfHelper = new GoodsDownshelfHandler(this);
	private BroadcastReceiver shelfReceiver = new GoodsDownshelfRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_downshelf_activity);
		listView = (ListView) findViewById(R.id.list_view);
		context = this;
		refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf");
		// Registered through the activity context in onCreate, so onDestroy has to unregister it.
		context.registerReceiver(shelfReceiver, refreshFilter);
		loadingView = findViewById(R.id.loading_layout);
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("下架管理", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new GoodsDownshelfBackListener(this));
		titleBar.setRightText("清空", new ClearAllClickListener(this));
		// Queried once, synchronously, while the activity is being created; it replaces the empty
		// list that the field starts with.
		goodsList = GoodsDao.getInstance().queryHiddenGoods();
		adapter = new GoodsDownshelfAdapter(context);
		adapter.setGoods(goodsList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(shelfReceiver);
	}
}
