/*
 * Reads presents through PresentDao.findTypeZeroOrTwo off the main thread. Back on the main thread
 * it stores them in the fragment, switches between the list and the empty view, stops the spinner
 * and rebinds the adapter. refreshList then sets the visible count for the fragment's current
 * page.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.dao.PresentDao;

import java.util.ArrayList;
import java.util.List;

public class ExchangePresentLoadTask extends AsyncTask<String, String, List<PresentBean>> {
    final ExchangePresentFragment owner;

    public ExchangePresentLoadTask(ExchangePresentFragment owner) {
        this.owner = owner;
    }

    protected List<PresentBean> loadPresents(String... strContent) {
        List<PresentBean> presents = new ArrayList();
        presents = PresentDao.getInstance().findTypeZeroOrTwo();
        return presents;
    }

    protected void showPresents(List<PresentBean> presents) {
        super.onPostExecute(presents);
        owner.presentList = presents;
        // A null or empty result shows the empty view and hides the list, but the adapter is still
        // given that result below.
        if (owner.presentList == null || owner.presentList.size() == 0) {
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.listView.setVisibility(View.GONE);
        } else {
            owner.listView.setVisibility(View.VISIBLE);
            owner.emptyView.setVisibility(View.GONE);
        }
        owner.refreshLayout.setRefreshing(false);
        owner.adapter.setPresentList(owner.presentList);
        // The adapter is set again on each load, so the list rebinds to the new data.
        owner.listView.setAdapter(owner.adapter);
        owner.refreshList();
    }
    
    @Override
    protected List<PresentBean> doInBackground(String... arg0) {
        return loadPresents(arg0);
    }
    
    @Override
    protected void onPostExecute(List<PresentBean> result) {
        showPresents(result);
    }
}
