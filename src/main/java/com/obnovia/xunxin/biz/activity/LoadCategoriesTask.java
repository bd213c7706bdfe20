package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obnovia.lib.xxbiz.dao.AdCaseDao;

import java.util.List;

/**
 * Loads the industries an ad can target into the activity's category list and its adapter, then
 * marks and names the industries the ad already targets ("|3|7|" form).
 */
class LoadCategoriesTask extends AsyncTask<String, String, List> {

	final AdAddAndEditActivity activity;

	LoadCategoriesTask(AdAddAndEditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(String... params) {
		return AdCaseDao.getInstance().getIndustries();
	}

	@Override
	protected void onPostExecute(List result) {
		activity.categories = result;
		activity.typeAdapter.setItems(result);
		String[] ids = activity.adBean.industry.split("\\|");
		for (int i = 0; i < ids.length; i++) {
			if (!TextUtils.isEmpty(ids[i])) {
				activity.typeAdapter.selectId(ids[i]);
			}
		}
		activity.showChooseClassText.setText(activity.joinCategoryNames(activity.typeAdapter.getSelectedIds()));
		activity.typeAdapter.notifyDataSetChanged();
	}
}
