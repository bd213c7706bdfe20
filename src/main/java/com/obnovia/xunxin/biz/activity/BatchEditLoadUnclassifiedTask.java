/*
 * Loads the goods that have no category on a background thread. First it sets the activity's
 * categoryId to "-1", then sorts the goods by name. On the UI thread, the sorted list becomes
 * goodsItems, its size is shown in parentheses, and the adapter is reattached and notified.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.obnovia.lib.xxbiz.dao.GoodsDao;

import java.util.List;

class BatchEditLoadUnclassifiedTask extends AsyncTask<String, String, List> {
	final BatchEditGoodsActivity activity;

	BatchEditLoadUnclassifiedTask(BatchEditGoodsActivity batchEditGoodsActivity) {
		activity = batchEditGoodsActivity;
	}

	protected List loadGoods(String... params) {
		// categoryId is written from the background thread, before the query runs.
		this.activity.categoryId = "-1";
		List goods = GoodsDao.getInstance()
				.queryUnclassifiedGoods();
		// Sorting happens here, off the UI thread, so showGoods gets the list already in name
		// order.
		this.activity.sortByName(goods);
		return goods;
	}

	protected void showGoods(List result) {
		super.onPostExecute(result);
		this.activity.goodsItems = result;
		// Twelve goods, for example, show as "(12)".
		this.activity.goodsNumText.setText("(" + result.size() + ")"); // 总数
		this.activity.goodsAdapter.setGoods(result); // 商品列表适配器
		this.activity.goodsList.setAdapter(this.activity.goodsAdapter); // 把适配器塞进去
		this.activity.goodsAdapter.notifyDataSetChanged();
	}

	/* （非 Javadoc）
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected List doInBackground(String... params) {
		return loadGoods(params);
	}

	/* （非 Javadoc）
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(List result) {
		showGoods(result);
	}
}
