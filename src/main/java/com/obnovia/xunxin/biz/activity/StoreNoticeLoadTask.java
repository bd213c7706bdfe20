/*
 * Loads every stored notice from the activity's DAO off the UI thread, keeps the list in
 * activity.notices, then updates the list, the loading view, the empty view and the refresh
 * spinner. onPreExecute starts the spinner, doInBackground passes to loadNotices and onPostExecute
 * passes to showNotices. Offline, the local result is final. Online, an empty result counts as
 * pending until XunXinBizApplication.noticeDownloadState reaches 2.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class StoreNoticeLoadTask extends AsyncTask<Integer, Void, List> {
	
    final StoreNoticeListActivity activity;
	
	public StoreNoticeLoadTask(StoreNoticeListActivity activity) {
		super();
		this.activity = activity;
	}

	protected List loadNotices(Integer... params) {
		// The list is stored on the activity as well as returned, so code reading activity.notices
		// sees this load.
		activity.notices=activity.noticeDao.getAllNotices();
		return activity.notices;
	}
	
	protected void showNotices(List result) {
		super.onPostExecute(result);
		
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With a network, the body is empty and control falls through to the download-state checks
		// below. Without one, the local list is shown as final.
		if (info != null && info.isAvailable()) {
			
		} else {
			activity.swipeRefreshLayout.setRefreshing(false);

		    // Offline, a null or empty list is handed to the adapter and the empty view shows at
		    // once.
		    if(result == null || result.size()==0){
		    	
		    	activity.adapter.setItems(result);
		    	activity.adapter.notifyDataSetChanged();

		    	activity.waitingLayout.setVisibility(View.GONE);
		    	activity.noDataLayout.setVisibility(View.VISIBLE);
		    }else if(result != null && result.size()>0){
		    	
				activity.waitingLayout.setVisibility(View.GONE);
				activity.noDataLayout.setVisibility(View.GONE);
				activity.adapter.setItems(result);
		    	activity.adapter.notifyDataSetChanged();

		    }
			
			return;
		}
		
		// Online, an empty list stops the spinner only when the notice download state is 2. A
		// non-empty list always stops it below.
		if(XunXinBizApplication.noticeDownloadState==2){
			activity.swipeRefreshLayout.setRefreshing(false);
		}
		// empty list: show the empty view once the download is finished, the loading view before
		if((result == null || result.size()==0) && XunXinBizApplication.noticeDownloadState==2){
			activity.adapter.setItems(result);
	    	activity.adapter.notifyDataSetChanged();

			activity.waitingLayout.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.VISIBLE);
			return;
		}else if((result == null || result.size()==0) && XunXinBizApplication.noticeDownloadState<2){
			// A download state below 2 keeps the loading view up and leaves the adapter and the
			// spinner as they are.
			activity.waitingLayout.setVisibility(View.VISIBLE);
			activity.noDataLayout.setVisibility(View.GONE);
			return;
		}
		
		if(result != null && result.size()>0){
			activity.waitingLayout.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.GONE);
			activity.adapter.setItems(result);
	    	activity.adapter.notifyDataSetChanged();
	    	activity.swipeRefreshLayout.setRefreshing(false);
		}
		
	}
	
	@Override
	protected List doInBackground(Integer... params) {
		return loadNotices(params);
	}
	
	@Override
	protected void onPostExecute(List result) {
		showNotices(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The spinner starts before the load so showNotices can stop it. Online, it stays on while
		// the list is empty and the download state is under 2.
		activity.swipeRefreshLayout.setRefreshing(true);
	}
}
