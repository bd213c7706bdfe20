/*
 * Lists the shop's store areas through a StoreAreaAdapter. onCreate registers a receiver for the
 * refresh-area broadcast, sets up the title bar with back and add actions, attaches the adapter
 * and starts a ZhuanquLoadTask. The receiver stays registered until onDestroy unregisters it.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnovia.xunxin.biz.adapter.StoreAreaAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsZhuanquManageActivity extends BaseTitleBarActivity {

	Context context;
	private ListView listView;
	
	View loadingLayout;
	RelativeLayout emptyLayout;
	/**
	 * Raw list kept at package visibility next to the adapter, loading view and empty view.
	 */
	List areas = new ArrayList();
	StoreAreaAdapter adapter;
	
	private IntentFilter filter;
	private BroadcastReceiver receiver = new ZhuanquRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_zhuanqu_manage_activity);
		
		listView = (ListView) findViewById(R.id.list_view);
		context = this;
		
		// 注册广播用于刷新专区
		filter = new IntentFilter();
		// The receiver gets only broadcasts carrying exactly this action.
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshZhuanqu");
		context.registerReceiver(receiver, filter);
		
		loadingLayout = findViewById(R.id.loading_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.area_empty);
		
		// Title
		TitleBarHelper actionBar = getTitleBar();
		actionBar.setAppName("专区管理", Color.rgb(255, 255, 255));
		actionBar.setBackButton(R.drawable.back_btn, new GoodsZhuanquManageFinishListener(this));
		actionBar.setRightText("添加", new ZhuanquAddClickListener(this));
		
		adapter = new StoreAreaAdapter(context);
		listView.setAdapter(adapter);
		

		// The task is run with a single empty-string argument.
		new ZhuanquLoadTask(this).execute(new String[] { "" });
		
		listView.setOnItemClickListener(new ZhuanquItemClickListener(this));	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, using the same receiver instance.
		context.unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is passed to the superclass; every other key returns false, so it is
		// not consumed here.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
