/*
 * Loads active store members off the UI thread and shows them in MemberCreditsFragment.
 * onPreExecute starts the refresh spinner and doInBackground fetches through the fragment's
 * dataLoader. onPostExecute hands the list to showMembers, which chooses between the no-data view
 * and the filled list based on connectivity and XunXinBizApplication.memberDownloadState (1 while
 * downloading, 2 when done). The task writes the fragment's records, adapter and layouts, and the
 * static pageIndex.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class MemberListLoadTask extends AsyncTask {
	
	final MemberCreditsFragment fragment;

	public MemberListLoadTask(MemberCreditsFragment fragment) {
		this.fragment = fragment;
	}

	protected List loadMembers(Integer ...params) {
		// Runs on the background thread; showMembers puts the list in fragment.records, which the
		// item click listener indexes into, on the UI thread.
		return fragment.dataLoader.getActiveStoreMembers();
	}
	
	protected void showMembers(List list){
		super.onPostExecute(list);
		// records is replaced even if the fragment is detached; the UI work below needs an
		// activity for the connectivity lookup, so it returns first.
		fragment.records = list;
		if (fragment.getActivity() == null) {
			return;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			if(XunXinBizApplication.creditsDownloadState==2)
				fragment.refreshLayout.setRefreshing(false);
			// Online, an empty list with the download finished shows the no-data view. An empty
			// list while the download is still pending only keeps that view hidden. A non-empty
			// list fills the adapter from page 1.
			if ((list == null || list.size() == 0)&& XunXinBizApplication.memberDownloadState == 2) {
				MemberCreditsFragment.pageIndex = 1;
				fragment.adapter.count = 0;
				fragment.adapter.setItems(list);
				fragment.adapter.notifyDataSetChanged();
				fragment.loadingLayout.setVisibility(View.GONE);
				fragment.noDataLayout.setVisibility(View.VISIBLE);
			}
			else if ((list == null || list.size() == 0) && XunXinBizApplication.memberDownloadState < 2) {
				fragment.noDataLayout.setVisibility(View.GONE);
			} else if (list != null && list.size() > 0) {
				fragment.loadingLayout.setVisibility(View.GONE);
				fragment.noDataLayout.setVisibility(View.GONE);
				MemberCreditsFragment.pageIndex = 1;
				fragment.updateList(MemberCreditsFragment.pageIndex, list, 1);
				fragment.adapter.notifyDataSetChanged();
				fragment.refreshLayout.setRefreshing(false);
			}
		} else {
			// Offline, the download state is not consulted: the spinner stops and an empty list
			// shows the no-data view at once.
			fragment.refreshLayout.setRefreshing(false);
			if (list == null || list.size() == 0) {
				MemberCreditsFragment.pageIndex = 1;
				fragment.adapter.count = 0;
				fragment.adapter.setItems(list);
				fragment.adapter.notifyDataSetChanged();
				fragment.loadingLayout.setVisibility(View.GONE);
				fragment.noDataLayout.setVisibility(View.VISIBLE);
			} else if (list != null && list.size() > 0) {
				fragment.loadingLayout.setVisibility(View.GONE);
				fragment.noDataLayout.setVisibility(View.GONE);
				MemberCreditsFragment.pageIndex = 1;
				fragment.updateList(MemberCreditsFragment.pageIndex, list, 1);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because callers such as MemberDataReceiver pass an Integer[] to execute;
		// loadMembers ignores its parameters.
		return loadMembers((Integer[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showMembers((List)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		fragment.refreshLayout.setRefreshing(true);

	}
}
