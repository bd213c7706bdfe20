/*
 * Reloads all visible goods on the main thread, rebinds them to the goods list and then switches
 * the activity into batch-edit mode.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.dao.GoodsDao;

class GoodsRefreshClickListener implements android.view.View.OnClickListener{
	final BatchEditGoodsActivity activity;
	GoodsRefreshClickListener(BatchEditGoodsActivity context){this.activity = context;}
	@Override
	public void onClick(View v) {
		activity.goodsItems= GoodsDao.getInstance().queryAllVisible();
		activity.goodsAdapter.setGoods(activity.goodsItems);
		// Setting the adapter again makes the list rebuild its rows from the new goods.
		activity.goodsList.setAdapter(activity.goodsAdapter);
		activity.goodsAdapter.notifyDataSetChanged();
		activity.enterBatchEdit();
	}
}
