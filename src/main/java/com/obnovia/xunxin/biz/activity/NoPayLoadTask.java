/*
 * Loads orders in state 6 off the UI thread and shows them in OrderNoPayActivity. onPreExecute
 * starts the swipe spinner, doInBackground reads and sorts through loadOrders, and onPostExecute
 * passes the list to showResult. showResult stores it as orderList and uses
 * XunXinBizApplication.orderDownloadState to pick the loading view, the empty view or a first page
 * of rows. It then writes the order count into the title bar. NoPayReceiver starts a new task each
 * time an order download finishes.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class NoPayLoadTask extends AsyncTask<Integer, Integer, List>{
	
	final OrderNoPayActivity activity;
	public NoPayLoadTask(OrderNoPayActivity activity){
		this.activity = activity;
	}
	

	/**
	 * Background thread: writes the "xxorder" version into the activity; orderList is set on the UI
	 * thread when the result arrives. A null or empty list is returned unsorted.
	 */
	protected List loadOrders(Integer... params) {
		List orders = activity.orderManager.listByState(6);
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
		// non-empty branch stops it.
		if(XunXinBizApplication.orderDownloadState==2){
			activity.swipeRefreshLayout.setRefreshing(false);
		}	
		
		// Empty list at state 2: the adapter count drops to 0, the no-data view shows, and the
		// adapter is redrawn so old rows disappear.
		if((v==null || v.size()==0) && XunXinBizApplication.orderDownloadState == 2){
			activity.orderAdapter.count=0;
			activity.orderAdapter.setOrders(v);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.VISIBLE);
			activity.orderAdapter.notifyDataSetChanged();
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
		
		// The title counts the whole list, e.g. 12 orders give 未支付订单(12); a null list gives 0.
		if(v!=null){
			activity.titleBar17.setAppName("未支付订单("+v.size()+")", Color.rgb(255, 255, 255));
		} else
		{
			activity.titleBar17.setAppName("未支付订单(0)", Color.rgb(255, 255, 255));	
		}
	}


	@Override
	protected List doInBackground(Integer... arg0) {
		return loadOrders(arg0);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();;
		activity.swipeRefreshLayout.setRefreshing(true);
	}
	
	@Override
	protected void onPostExecute(List result) {
		
		showResult(result);
	}
}
