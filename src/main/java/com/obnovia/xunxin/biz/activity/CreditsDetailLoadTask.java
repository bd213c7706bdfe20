/*
 * Loads every credit record from the fragment's CreditDao off the main thread, then stores them in
 * the fragment on the main thread and decides what to show. onPreExecute starts the refresh
 * spinner. showRecords chooses among the list, the no-data view and a still-loading state. The
 * choice depends on network availability, the record count and
 * XunXinBizApplication.creditsDownloadState, which the receiver sets to 1 when a download starts
 * and to 2 when its data arrives.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.CreditRecord;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

public class CreditsDetailLoadTask extends AsyncTask<Integer, Integer, List<CreditRecord>> {
    final CreditsDetailFragment owner;

    public CreditsDetailLoadTask(CreditsDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Runs on the background thread. owner.records, which the handler and the click listener
     * read, is replaced in showRecords on the main thread.
     */
    protected List<CreditRecord> loadRecords(Integer... info) {
        return owner.dataLoader.getAllCredits();
    }

    protected void showRecords(List<CreditRecord> records) {
        super.onPostExecute(records);
        // Records are stored before the activity check, so the handler and click listener see them
        // even after the fragment has lost its activity.
        owner.records = records;
        // A detached fragment has no activity, and the connectivity lookup below needs one.
        if (owner.getActivity() == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) owner.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Offline, no download can finish, so the spinner stops and the locally stored records are
        // final: either the no-data view or page 1 of the list.
        if(networkInfo==null||!networkInfo.isAvailable()){
            owner.refreshLayout.setRefreshing(false);
            if (records == null || records.size() == 0) {
                owner.pageIndex = 1;
                owner.adapter.count=0;
                owner.adapter.setCreditList(records);
                owner.adapter.notifyDataSetChanged();
                owner.loadingLayout.setVisibility(View.GONE);
                owner.noDataLayout.setVisibility(View.VISIBLE);
            } else if (records != null && records.size() > 0) {
                owner.loadingLayout.setVisibility(View.GONE);
                owner.noDataLayout.setVisibility(View.GONE);
                owner.pageIndex = 1;
                owner.updateList(owner.pageIndex, records, 1);
                owner.adapter.notifyDataSetChanged();
            }
        }else {
            // Online, the spinner stops only once the download has finished (state 2), because
            // before that an empty result may still be filled by the download.
            if (XunXinBizApplication.creditsDownloadState == 2) {
                owner.refreshLayout.setRefreshing(false);
            }
            if ((records == null || records.size() == 0)&&XunXinBizApplication.creditsDownloadState==2) {
                owner.pageIndex = 1;
                owner.adapter.count=0;
                owner.adapter.setCreditList(records);
                owner.adapter.notifyDataSetChanged();
                owner.loadingLayout.setVisibility(View.GONE);
                owner.noDataLayout.setVisibility(View.VISIBLE);
            } else if ((records == null || records.size() == 0)&&XunXinBizApplication.creditsDownloadState<2) {
                owner.noDataLayout.setVisibility(View.GONE);
            } else if (records != null && records.size() > 0) {
                owner.loadingLayout.setVisibility(View.GONE);
                owner.noDataLayout.setVisibility(View.GONE);
                owner.pageIndex = 1;
                // No sort is applied here, so rows keep the order returned by getAllCredits,
                // unlike the handler's message 1.
                owner.updateList(owner.pageIndex, records, 1);
                owner.adapter.notifyDataSetChanged();
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }
    
    @Override
    protected List<CreditRecord> doInBackground(Integer... arg0) {
        return loadRecords(arg0);
    }
    
    @Override
    protected void onPostExecute(List<CreditRecord> result) {
        showRecords(result);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.refreshLayout.setRefreshing(true);
    }
}
