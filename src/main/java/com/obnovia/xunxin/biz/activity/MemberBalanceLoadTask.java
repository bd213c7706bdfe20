/*
 * Loads active store members off the main thread and updates MemberBalanceFragment's list and
 * placeholders. onPreExecute shows the spinner, doInBackground queries the fragment's MemberDao,
 * and onPostExecute stores the list in fragment.items and then chooses between no-data and paged
 * display. With a network, an empty result counts as no data only when memberDownloadState is 2,
 * which MemberBalanceReceiver sets.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

/**
 * 加载列表数据
 */
public class MemberBalanceLoadTask extends AsyncTask<Integer, Void, List>{
	final MemberBalanceFragment fragment;
	public MemberBalanceLoadTask(MemberBalanceFragment context){this.fragment = context;}
	
	@Override
	protected List doInBackground(Integer... params) {
		// onPostExecute puts the list in fragment.items, so the handler's later sorting and paging
		// work on this same list.
		return fragment.dataSource.getActiveStoreMembers();
	}
	
	@Override
	protected void onPostExecute(List list) {
		super.onPostExecute(list);
		// items is stored before the activity check, so a detached fragment still keeps the latest
		// list.
		fragment.items = list;
		// Without an activity there is no system service to query and no screen to update.
		if(null == fragment.getActivity()){
			return;
		}
		ConnectivityManager mConnectivityManager = (ConnectivityManager)
            fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
        	// This spinner check reads balanceDownloadState; the branches below read
        	// memberDownloadState.
        	if(XunXinBizApplication.balanceDownloadState == 2){
				fragment.refreshLayout.setRefreshing(false);
			}
        	// Empty list after a finished member download: reset paging, clear the adapter and
        	// show the no-data layout.
        	if((list == null || list.size() == 0) && XunXinBizApplication.memberDownloadState == 2){
        		MemberBalanceFragment.page=1;
            	//清理掉界面数据
           	 	fragment.adapter.count =0;
                fragment.adapter.setItems(list);
                fragment.adapter.notifyDataSetChanged();
                fragment.waitingLayout.setVisibility(View.GONE);
                fragment.noDataLayout.setVisibility(View.VISIBLE);
        	}else if((list == null || list.size() == 0) && XunXinBizApplication.memberDownloadState < 2){
        		fragment.noDataLayout.setVisibility(View.GONE);
        	}else{
        		// Non-empty list: hide both placeholders and show up to 300 members; 450 members
        		// give count 300 with load-more enabled.
        		if(list != null && list.size() > 0){
                	fragment.waitingLayout.setVisibility(View.GONE);
                	fragment.noDataLayout.setVisibility(View.GONE);
            		MemberBalanceFragment.page = 1;
            		fragment.updatePageList(MemberBalanceFragment.page, list, 1);
            		fragment.adapter.notifyDataSetChanged();
            		fragment.refreshLayout.setRefreshing(false);
                }
        	}
        }else {
            // Without a network the spinner always stops, and an empty list shows no-data whatever
            // the download state.
            fragment.refreshLayout.setRefreshing(false);
            if(list == null || list.size() == 0){
            	MemberBalanceFragment.page=1;
            	//清理掉界面数据
           	 fragment.adapter.count =0;
                fragment.adapter.setItems(list);
                fragment.adapter.notifyDataSetChanged();
                fragment.waitingLayout.setVisibility(View.GONE);
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }else{
            	if(list != null && list.size() > 0){
            		fragment.waitingLayout.setVisibility(View.GONE);
            		fragment.noDataLayout.setVisibility(View.GONE);
            		MemberBalanceFragment.page = 1;
            		fragment.updatePageList(MemberBalanceFragment.page, list, 1);
            		fragment.adapter.notifyDataSetChanged();
                }
            }
        	
        }
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Turned off in onPostExecute by the branches above; with a network it stays on for an
		// empty, unfinished member download unless balanceDownloadState is 2.
		fragment.refreshLayout.setRefreshing(true);
	}
}
