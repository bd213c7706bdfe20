/*
 * Loads the member's orders off the UI thread and decides what the all-orders screen shows. The
 * background step fills the activity's orders and orderStatus fields and sorts a non-empty list.
 * The post step picks the loading view, the no-data view or the list, based on connectivity and
 * the static orderDownloadState. onPreExecute turns the refresh spinner on. It stays on only when
 * the device is online, there are no orders and the download state is not 2.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class AllOrderLoadTask extends AsyncTask {
	
	final AllOrderActivity activity;

	public AllOrderLoadTask(AllOrderActivity activity){
		super();
		this.activity = activity;
	}

	protected List loadOrders(Integer... para) {
		// These activity fields are written on the background thread; showOrders uses the returned
		// list rather than reading them again.
		activity.orders = activity.orderHelper.getOrders(-1, activity.memberId);
		activity.orderStatus = VersionDao.getInstance().getVersionValue("xxorder");
		// sortOrders runs only on a non-empty list.
		if(activity.orders != null && activity.orders.size()>0){
			activity.sortOrders(activity.orders);
		}
		return activity.orders;
	}
	
	protected void showOrders(List orders){
		AllOrderLoadTask.super.onPostExecute(orders);
		ConnectivityManager connectivity = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs_wifi_info = connectivity.getActiveNetworkInfo();
        //未联网，已有数据显示数据，没有数据显示无数据
        if(gprs_wifi_info == null || !gprs_wifi_info.isAvailable()){  
        	activity.swipeRefresh.setRefreshing(false);  //关闭刷新
        	if(orders == null || orders.size() == 0){
        		activity.loadingLayout.setVisibility(View.GONE);
        		activity.noDataLayout.setVisibility(View.VISIBLE);
        	}else if(orders != null && orders.size()>0){
	        	//已经加载上一次获取到的数据
				activity.loadingLayout.setVisibility(View.GONE);
	            activity.noDataLayout.setVisibility(View.GONE);
				AllOrderActivity.pageIndex = 1;
				activity.updateOrders(AllOrderActivity.pageIndex, orders, 1);
        	}
        	return;
        }

    	// A download state of 2 stops the spinner whatever the list holds.
    	if(XunXinBizApplication.orderDownloadState == 2){
    		activity.swipeRefresh.setRefreshing(false);  //关闭刷新
        }
    	// No orders and state 2: the no-data view is shown.
    	if((orders == null || orders.size() == 0) && XunXinBizApplication.orderDownloadState == 2){
    		activity.loadingLayout.setVisibility(View.GONE);
    		activity.noDataLayout.setVisibility(View.VISIBLE);
    		return;
    	}
        
    	// No orders and a state below 2: the loading view stays up and the spinner keeps running,
    	// for example state 0 with an empty list.
    	if((orders == null || orders.size() == 0) && XunXinBizApplication.orderDownloadState < 2){
    		activity.loadingLayout.setVisibility(View.VISIBLE);
    		activity.noDataLayout.setVisibility(View.GONE);
    		return;
    	}
    	
    	if(orders != null && orders.size()>0){
    		activity.loadingLayout.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.GONE);
    		// Reset to page 1 before the first page is shown in mode 1.
    		AllOrderActivity.pageIndex = 1;
			activity.updateOrders(AllOrderActivity.pageIndex, orders, 1);
			activity.swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	protected Object doInBackground(Object... param) {
		// The receiver calls execute with an Integer[], so this cast holds; loadOrders never reads
		// the values.
		return loadOrders((Integer[])param);
	}
	
    @Override  
    protected void onPostExecute(Object result) {
    	showOrders((List)result);  
    }  
  
    @Override  
    protected void onPreExecute() {  
        super.onPreExecute();
        
        activity.swipeRefresh.setRefreshing(true);
    }

}
