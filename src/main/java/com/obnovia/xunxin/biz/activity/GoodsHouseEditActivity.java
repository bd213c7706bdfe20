/*
 * Shows the goods picked in GoodsHouseActivity for batch pricing before they are imported.
 * onCreate takes the static GoodsHouseActivity.goodsList, builds the title bar, whose back and
 * done listeners receive this activity, then creates the adapter and hands it the list.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnovia.xunxin.biz.adapter.GoodsHouseEditAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * @desc 商品库的编辑界面
 */
public class GoodsHouseEditActivity extends BaseTitleBarActivity{

	private ListView listView;

	/** 上下文 */
	Context context;

	/** 商品库商品集合 */
	List goods;

	private GoodsHouseEditAdapter adapter;
	
	private void refreshAdapter() {
		adapter.setItems(goods);
		adapter.notifyDataSetChanged();
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.listview);
		listView.setVisibility(View.VISIBLE);

		adapter = new GoodsHouseEditAdapter(context);
		listView.setAdapter(adapter);
	}

	

	private void initTitleBar(){
		TitleBarHelper titleBarHelper = getTitleBar();

		titleBarHelper.setAppName("批量定价", Color.rgb(255, 255, 255));
		titleBarHelper.setBackButton(R.drawable.back_btn, new EditCancelClickListener(this));

		titleBarHelper.setRightText(" 完成   ", new EditSubmitClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		this.context = this;

		//控件常规初始化
		goods = GoodsHouseActivity.goodsList;
		initTitleBar();
		initListView();
		// refreshAdapter needs the adapter that initListView creates, so it must come after
		// initListView.
		refreshAdapter();

	}
	

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
