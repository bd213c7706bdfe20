/*
 * Loads industries from AdCaseDao in the background into both typeList and typeList2. On the main
 * thread it fills typeAdapter and restores the choice from adPointBean.industry, a bar-separated
 * id string. When that string is empty or just "|", it selects every industry except the store's
 * own child type and writes those ids back to industry.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obnovia.lib.xxbiz.dao.AdCaseDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;

import java.util.ArrayList;
import java.util.List;

class IndustryLoadTask extends AsyncTask<String, String, List> {

	final AdPointSetActivity activity;

	IndustryLoadTask(AdPointSetActivity activity) {
		this.activity = activity;
	}

	protected List loadIndustries(String... params) {
		// Both fields point at the same list object.
		activity.typeList2 = activity.typeList = AdCaseDao.getInstance().getIndustries();
		return activity.typeList;
	}

	protected void showIndustries(List result) {
		activity.typeAdapter.setItems(result);
		activity.typeAdapter.notifyDataSetChanged();

		/** 加载选择的行业列表 */
		if (!activity.adPointBean.industry.equalsIgnoreCase("|")
				&& !activity.adPointBean.industry.equalsIgnoreCase("")) {
			List<String> selectedList = new ArrayList<String>();
			// For example, "|12|30|" splits into "", "12" and "30"; the empty piece is skipped, so
			// ids 12 and 30 are selected and their names are joined into chooseClassText.
			String[] ids = activity.adPointBean.industry.split("\\|");
			for (int i = 0; i < ids.length; i++) {
				if (!TextUtils.isEmpty(ids[i])) {
					activity.typeAdapter.selectId(ids[i]);
					selectedList.add(ids[i]);
				}
			}
			activity.chooseClassText.setText(activity.joinTypeNames(selectedList));
		} else { // 默认选择
			activity.typeAdapter.toggleSelectAll();
			// The store's own child type id, turned into a string, is removed from the
			// all-selected set, and the remaining ids become the stored default.
			activity.typeAdapter.deselectId(StorePrefs.getInstance()
					.getStoreChildtypeId() + "");
			activity.adPointBean.industry = activity.joinIds(
					activity.typeAdapter.getSelectedIds());
			activity.chooseClassText.setText("默认全行业(除了同行)");
		}
		super.onPostExecute(result);
	}

	@Override
	protected List doInBackground(String... params) {
		return loadIndustries(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showIndustries(result);
	}

}
