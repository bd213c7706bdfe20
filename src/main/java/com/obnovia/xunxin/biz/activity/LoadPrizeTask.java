/*
 * Loads the prize list off the main thread and then shows it. doInBackground hands off to
 * loadPrizes, which reads entries from PresentDao and stores them in the activity's presentList.
 * onPostExecute then runs showPrizes on the main thread.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.PresentDao;

import java.util.List;

public class LoadPrizeTask extends AsyncTask<Integer, Void, List> {
    final StoreYaoYaoManageActivity activity;

    public LoadPrizeTask(StoreYaoYaoManageActivity mainActivity) {
        this.activity = mainActivity;
    }

    protected List loadPrizes(Integer... arg0) {
        activity.presentList = PresentDao.getInstance().findTypeOneOrThree();
        return activity.presentList;
    }

    protected void showPrizes(List prizesList) {
        super.onPostExecute(prizesList);
        // A null or empty result shows the empty view, but the adapter still gets presentList, so
        // an empty result also clears the shown rows.
        if (prizesList == null || prizesList.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.presentAdapter.setItems(activity.presentList);
        activity.presentAdapter.notifyDataSetChanged();
    }

    @Override
    protected List doInBackground(Integer... arg0) {
        return loadPrizes(arg0);
    }

    protected void onPostExecute(List prizesList) {
        showPrizes(prizesList);
    }
}
