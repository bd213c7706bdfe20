/*
 * Searches places with the Baidu map POI search and lists the results. onCreate creates a
 * PoiSearch and registers this activity for its results, then builds the title-bar search box and
 * the list. Both the search button's listener and the item-click listener receive this activity.
 * onGetPoiResult hides the waiting layout and shows either the returned places or a not-found tip.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obnovia.xunxin.biz.adapter.SearchMapPoiAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class SearchMapActivity extends BaseTitleBarActivity implements OnGetPoiSearchResultListener {
	private ListView listView;
	private TextView tipView;
	private SearchMapPoiAdapter adapter;
	private Context context;
	EditText searchEdit5;
	LinearLayout headerLayout;
	/**
	 * Replaced by each successful result and handed to the adapter.
	 */
	List poiList = new ArrayList();
	/**
	 * Created in onCreate; its results reach onGetPoiResult because this activity is registered as
	 * its listener.
	 */
	PoiSearch poiSearch = null;

	/**
	 * 初始化搜索头部
	 */
	private void initSearchHeader(){
        //标题栏
    	TitleBarHelper titleBar = getTitleBar();
		// The inflated view holds the edit box and the 搜索 text, and is added to the right side of
		// the title bar.
		View searchView=LayoutInflater.from(this).inflate(R.layout.search_top_view, null);
    	
        titleBar.setBackButton(R.drawable.back_btn, new SearchMapFinishListener(this));
        
        searchEdit5=(EditText)searchView.findViewById(R.id.search_et);
        TextView searchText=(TextView)searchView.findViewById(R.id.search_text);
        searchText.setVisibility(View.VISIBLE);
        searchText.setText("搜索");
        // Clicking 搜索 passes control to a listener that holds this activity, through which
        // searchEdit5 is reachable.
        searchText.setOnClickListener(new SearchMapPoiSearchListener(this));
        titleBar.addRightView(searchView);
    }
	
	private void initListView(){
		// Must be set before any result arrives, because onGetPoiResult hides it first.
		headerLayout = getWaitingLayout();
    	listView=(ListView)findViewById(R.id.listview);
        tipView=(TextView)findViewById(R.id.textView1);
        tipView.setText("您可以搜索地点");
        tipView.setVisibility(View.VISIBLE);
        adapter=new SearchMapPoiAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchMapItemClickListener(this));
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.searchmap_activity);
    	context=this;
    	//初始化搜索
    	poiSearch=PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    	
    	initSearchHeader();
    	initListView();
    }

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
		
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		// The waiting layout is hidden for every result. A null result or a null POI list shows
		// the not-found tip, while an empty non-null list still takes the first branch and shows
		// an empty list.
		headerLayout.setVisibility(View.GONE);
		if(poiResult != null && poiResult.getAllPoi() != null){
			listView.setVisibility(View.VISIBLE);
			tipView.setVisibility(View.GONE);
			tipView.setText("您可以搜索地点");
			poiList = (ArrayList) poiResult.getAllPoi();
			adapter.setItems(poiList);
			adapter.notifyDataSetChanged();
		}else{
			tipView.setText("未搜索到该地点");
			tipView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

}
