/*
 * Loads the area list from AreaDao in the background, marks the entries found in
 * adPointBean.zhuanquPlace, and stores the list in activity.selectedList. On the main thread it
 * fills zhuanquAdapter, resizes the list view, and scrolls back to the top. When the list is
 * empty, it shows a hint that opens area management.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ScrollView;

import com.obnovia.lib.xxbiz.dao.AreaDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

class GoodsLoadTask extends AsyncTask<String, String, List> {

	final AdPointSetActivity activity;

	GoodsLoadTask(AdPointSetActivity activity) {
		this.activity = activity;
	}

	protected List loadGoods(String... params) {
		activity.selectedList = AreaDao.getInstance().getAreas();
		// markSelected's return value replaces selectedList, so later readers see the marked list.
		activity.selectedList = activity.markSelected(activity.selectedList,
				activity.adPointBean.zhuanquPlace);
		return activity.selectedList;
	}

	protected void showGoods(List result) {
		super.onPostExecute(result);
		// Both null and empty results show the clickable hint; the result is still passed to
		// setItems below.
		if (result == null || result.size() == 0) {
			activity.noZhuanquText.setVisibility(View.VISIBLE);
			activity.noZhuanquText.setOnClickListener(new GoodsManageOpenListener(this));
		} else {
			activity.noZhuanquText.setVisibility(View.GONE);
		}
		activity.zhuanquAdapter.setItems(result);
		// The list height is set before notifyDataSetChanged and before the scroll, so the
		// ScrollView scrolls over the new size.
		AdPointSetActivity.setListViewHeight(activity.zhuanquListView);
		activity.zhuanquAdapter.notifyDataSetChanged();
		ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scroll_view);
		scrollView.smoothScrollTo(0, 0);// 将ScrollView中的内容滚动至(0,0)坐标处
	}

	@Override
	protected List doInBackground(String... params) {
		return loadGoods(params);
	}

	@Override
	protected void onPostExecute(List result) {
		showGoods(result);
	}

}
