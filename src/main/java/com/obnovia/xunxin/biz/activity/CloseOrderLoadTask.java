/*
 * Loads orders in state 3 off the UI thread and shows them in OrderCloseActivity. onPreExecute
 * starts the swipe spinner, doInBackground reads and sorts the list through loadOrders, and
 * onPostExecute passes it to showResult. showResult stores the list as the activity's orderList
 * and uses XunXinBizApplication.orderDownloadState to choose the loading view, the empty view or a
 * first page of rows. It then writes the order count into the title bar. View changes are made
 * only in the UI-thread callbacks.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class CloseOrderLoadTask extends AsyncTask<Integer, Integer, List>{
	
	final OrderCloseActivity activity;
	public CloseOrderLoadTask(OrderCloseActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();;
		activity.swipeRefreshLayout.setRefreshing(true);
	}

	/**
	 * Runs on the background thread and writes the "xxorder" version straight into the activity;
	 * orderList is set on the UI thread when the result arrives. A null or empty list is returned
	 * unsorted.
	 */
	protected List loadOrders(Integer... params) {
		List orders = activity.orderManager.listByState(3);
		activity.currentOrderId = VersionDao.getInstance().getVersionValue("xxorder");
		if(orders!=null && orders.size()>0){
			activity.sortOrders(orders);
		}
		return orders;
	}
	
	protected void showResult(List v){
		super.onPostExecute(v);
		activity.orderList = v;
		
		// The spinner stops here only at download state 2; below that it keeps spinning unless the
		// non-empty branch further down stops it.
		if(XunXinBizApplication.orderDownloadState==2){
			activity.swipeRefreshLayout.setRefreshing(false);
		}	
		
		// Empty list at state 2: the adapter count drops to 0 and the no-data view replaces the
		// loading view.
		if((v==null || v.size()==0) && XunXinBizApplication.orderDownloadState == 2){
			activity.orderAdapter.count=0;
			activity.orderAdapter.setOrders(v);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}else if((v==null || v.size()==0) && XunXinBizApplication.orderDownloadState < 2){
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.noDataLayout.setVisibility(View.GONE);
		}  else if (v!=null && v.size()>0) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.GONE);
			activity.pageIndex = 1;
			activity.updateList(activity.pageIndex,v,1);
			activity.swipeRefreshLayout.setRefreshing(false);
		}
		
		// The title shows the full list size, not just the rows on the current page; e.g. 7 orders
		// give 已关闭订单(7), and a null list gives 0.
		if(v!=null){
			activity.titleBar16.setAppName("已关闭订单("+v.size()+")", Color.rgb(255, 255, 255));
		} else
		{
			activity.titleBar16.setAppName("已关闭订单(0)", Color.rgb(255, 255, 255));	
		}
	}

	@Override
	protected List doInBackground(Integer... arg0) {
		return loadOrders(arg0);
	}
	
	@Override
	protected void onPostExecute(List result) {
		
		showResult(result);
	}
}
