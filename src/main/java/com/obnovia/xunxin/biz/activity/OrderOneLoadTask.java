/*
 * Reads orders in state 2 in the background, records the current "xxorder" version and sorts the
 * orders by deliveryTime. On the UI thread it then stores the list in the fragment. Based on
 * XunXinBizApplication.orderDownloadState it shows the waiting view, the no-data view or the first
 * page of rows. Unlike the unpaid and closed tasks, it leaves the title alone.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class OrderOneLoadTask extends AsyncTask<Integer, Integer, List>{
	
	final OrderOneFragment fragment;
	
	public OrderOneLoadTask(OrderOneFragment fragment){
		this.fragment = fragment;
	}
	

	protected List loadOrders(Integer... params) {
		List orders = fragment.orderManager.listByState(2);
		// The version is recorded on each load, so OrderOneReceiver can skip reloads while it
		// stays unchanged.
		fragment.lastOrderVersion = VersionDao.getInstance().getVersionValue("xxorder");
		if(orders!=null && orders.size()>0){
			fragment.sortList(orders);
		}
		return orders;
	}
	
	protected void showResult(List v){
		super.onPostExecute(v);
		fragment.orderList = v;
		
		// The spinner stops here only at download state 2; the non-empty branch below also stops
		// it.
		if(XunXinBizApplication.orderDownloadState==2){
			fragment.refreshLayout.setRefreshing(false);
		}	
		
		// Empty list at state 2: the page returns to 1, the adapter is emptied and redrawn, and
		// the no-data view shows.
		if((v==null ||  v.size()==0) && XunXinBizApplication.orderDownloadState == 2){
			fragment.page = 1;
			fragment.adapter.count=0;
			fragment.adapter.setOrders(v);
			fragment.adapter.notifyDataSetChanged();
			fragment.waitingLayout.setVisibility(View.GONE);
			fragment.noDataLayout.setVisibility(View.VISIBLE);
		}else if((v==null || v.size()==0) && XunXinBizApplication.orderDownloadState < 2){
			fragment.waitingLayout.setVisibility(View.VISIBLE);
			fragment.noDataLayout.setVisibility(View.GONE);
		}else  if (v!=null && v.size()>0) {
			fragment.waitingLayout.setVisibility(View.GONE);
			fragment.noDataLayout.setVisibility(View.GONE);
			fragment.page = 1;
			fragment.updateList(fragment.page, v, 1);
			fragment.refreshLayout.setRefreshing(false); 
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.refreshLayout.setRefreshing(true);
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
