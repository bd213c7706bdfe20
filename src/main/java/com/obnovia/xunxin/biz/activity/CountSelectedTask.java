/*
 * Background task that asks the goods adapter to load the activity's goods list and returns the
 * number it reports. On the UI thread it then hides the loading layout, shows that number in the
 * selected-goods label and refreshes the list. The raw AsyncTask overrides only cast their
 * arguments and forward to the typed helpers.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;
import android.view.View;

/**
 * @ClassName: CountSelectedTask
 * @Description: 显示已选中商品数量
 * 
 */
public class CountSelectedTask extends AsyncTask {
	final SendGoodsActivity activity;

	public CountSelectedTask(SendGoodsActivity activity) {
		this.activity = activity;
	}

	protected Integer countSelected(String... params) {

		// loadGoods selects every good and returns the selection size, shown as the count.
		return activity.goodsAdapter.loadGoods(activity.goods);
	}

	protected void showSelectedCount(Integer count) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.goodsSelectText.setText("已选中" + count + "件商品");
		activity.goodsAdapter.notifyDataSetChanged();
		super.onPostExecute(count);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return countSelected((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showSelectedCount((Integer) result);
	}
}
