/*
 * Loads union orders of one status off the main thread and updates the order screen. onPreExecute
 * starts the refresh spinner. doInBackground fetches orders for params[0] from dataCenter, stores
 * the "xxorder" version value in orderType and sorts a non-empty list. onPostExecute stores the
 * list on the activity and calls showOrders. showOrders picks the views from the list size and
 * XunXinBizApplication.orderDownloadState.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class UnionOrderLoadTask extends AsyncTask<Integer, Void, List> {
	UnionOrderActivity activity;
	
	public UnionOrderLoadTask(UnionOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Integer... params)
	{
		// Writes orderType on the activity from the background thread; orderList is set in
		// onPostExecute. Sorting runs only for a non-empty list.
		List orders = activity.dataCenter.getOrdersByStatus(params[0]);
		activity.orderType = VersionDao.getInstance().getVersionValue("xxorder");
		if(orders !=null && orders.size() >0){
			activity.sortList(orders);
		}
		return orders;
	}
	@Override
	protected void onPostExecute(List result) 
	{
		activity.orderList = result;
		showOrders(result);
    }
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
			activity.refreshLayout.setRefreshing(true);  
	}
	
	protected void showOrders(List result)
	{
		super.onPostExecute(result);
		// The spinner is stopped here only when orderDownloadState is 2. A non-empty list also
		// stops it below.
		if(XunXinBizApplication.orderDownloadState == 2){
			activity.refreshLayout.setRefreshing(false); 
		}
		// An empty list with state 2 shows the no-data layout. An empty or null list with state
		// below 2 keeps the loading layout up. A non-empty list resets pageNo to 1 and shows the
		// first page. A null list with state 2 or more, or an empty list with state above 2,
		// matches no branch and leaves the views as they are.
		if (result != null && result.size() == 0 && XunXinBizApplication.orderDownloadState == 2)
		{
			activity.orderAdapter.count = 0;
			activity.orderAdapter.setOrders(result);
			activity.loadingLayout.setVisibility(View.GONE);
			UnionOrderActivity.noDataLayout.setVisibility(View.VISIBLE);
			activity.orderAdapter.notifyDataSetChanged();

		}else if((result == null || result.size() == 0) && XunXinBizApplication.orderDownloadState < 2){
			activity.loadingLayout.setVisibility(View.VISIBLE);
			UnionOrderActivity.noDataLayout.setVisibility(View.GONE);
		}else if(result != null &&result.size() > 0){
			activity.loadingLayout.setVisibility(View.GONE);
			UnionOrderActivity.noDataLayout.setVisibility(View.GONE);
			UnionOrderActivity.pageNo = 1;
			activity.updatePageState(UnionOrderActivity.pageNo, result,1);
			activity.refreshLayout.setRefreshing(false);

		}
		// The title shows the size of the loaded list, or 0 when it is null.
		if (result != null) {
			activity.titleBar.setAppName("联盟订单(" + result.size() + ")",
				Color.rgb(255, 255, 255));
		} else {
			activity.titleBar.setAppName("联盟订单(" + 0 + ")",
				Color.rgb(255, 255, 255));
		}
		
	}

}
