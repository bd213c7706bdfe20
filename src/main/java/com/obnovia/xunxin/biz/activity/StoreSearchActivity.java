/*
 * Searches the store's goods as the user types and shows the matches, sorted, in a
 * GoodsListAdapter. Each text change, and each return to the foreground with text present, runs
 * goodsBroadcaster.loadGoods on the trimmed text. The result then either shows "无结果" or is sorted
 * with SearchResultComparator and given to the adapter. When the screen is destroyed it broadcasts
 * a refreshNowGoods intent.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;
import com.obnovia.xunxin.biz.adapter.GoodsListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreSearchActivity extends BaseTitleBarActivity {

	private View loadingView;

	private ListView listView;
	private TextView hintText;

	GoodsListAdapter adapter;
	Context context;
	
	private GoodsBroadcaster goodsBroadcaster;
	private IntentFilter filter;

	private void initViews(){
		listView = (ListView) findViewById(R.id.listview);
		hintText = (TextView) findViewById(R.id.textView1);
		hintText.setText("您可以搜索到本店的所有商品");
		hintText.setVisibility(View.VISIBLE);
		
		// The context field must already be set when this runs; onCreate assigns it before calling
		// initViews.
		adapter = new GoodsListAdapter(context);
		adapter.setProgressView(loadingView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
	}
	
	/**
	 * Holds the latest search result; it is sorted in place before the adapter receives it.
	 */
	private List results;

	@Override
	public void onSearchTextChanged(Editable et) {
		// Empty or null text shows the default hint instead of running a query.
		if(et == null || et.length()<=0){
			listView.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("您可以搜索到本店的所有商品");
			return;
		}
		results = new ArrayList();
		String keywords = et.toString().trim();
		results = goodsBroadcaster.loadGoods(keywords);
		
		// A null or empty result shows "无结果" and leaves the adapter's previous items untouched.
		if(results==null||results.size()<=0){
			hintText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			hintText.setText("无结果");
			return;
		}
		listView.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.GONE);
		
		sortResults(results);

		adapter.setItems(results);
		adapter.notifyDataSetChanged();
	}

	public void sortResults(List list){
		Collections.sort(list,new SearchResultComparator(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);

		loadingView = findViewById(R.id.loading_layout);

		context = this;
		// Must exist before initViews and initSearchBar, because a text-change callback runs a
		// query through it.
		goodsBroadcaster = new GoodsBroadcaster();

		filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.goodsDownShelf");
		initViews();
		initSearchBar();
	}
	
	@Override
	protected void onDestroy() {
		// Sent before super.onDestroy, while the context field still refers to this activity.
		Intent refreshIntent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");// 发出刷新广播
		context.sendBroadcast(refreshIntent);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Repeats the text-change search with the current bar text, so returning to this screen
		// rebuilds the list from fresh loadGoods results.
		String keywords = getSearchText();
		if(!TextUtils.isEmpty(keywords)){
			results = new ArrayList();
			results = goodsBroadcaster.loadGoods(keywords.trim());
			
			if(results==null||results.size()<=0){
				hintText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				hintText.setText("无结果");
				// Returns early, so super.onResume is called in this branch as well as at the end.
				super.onResume();
				return;
			}
			
			listView.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.GONE);
			
			sortResults(results);
			adapter.setItems(results);
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
	
	

}
