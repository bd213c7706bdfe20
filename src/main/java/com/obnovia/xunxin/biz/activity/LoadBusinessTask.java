/*
 * Loads every stored business off the main thread and keeps the list in the activity's businesses
 * field. Back on the main thread it fills the list adapter and hides the loading view.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.BusinessDao;

import java.util.List;

class LoadBusinessTask extends AsyncTask<String, Void, List> {
    final BusinessManageActivity activity;

    LoadBusinessTask(BusinessManageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(String... params) {
        return loadBusinessList(params);
    }

    protected List loadBusinessList(String... params) {
        // The activity field is written here, so BusinessItemClickListener indexes the same list
        // the adapter receives.
        activity.businesses = BusinessDao.getInstance().getAllBusiness();
        return activity.businesses;
    }

    @Override
    protected void onPostExecute(List result) {
        showBusinessList(result);
    }

    protected void showBusinessList(List result) {
        activity.adapter.setItems(result);
        activity.adapter.notifyDataSetChanged();
        activity.loadingView.setVisibility(View.GONE);
        super.onPostExecute(result);
    }
}
