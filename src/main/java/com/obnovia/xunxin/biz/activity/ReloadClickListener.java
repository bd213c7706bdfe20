/*
 * Click handler that reloads all visible goods from GoodsDao and orders them through sortList. It
 * then binds them to goodsListView through goodsAdapter and returns the activity to normal mode.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.dao.GoodsDao;

class ReloadClickListener implements android.view.View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	ReloadClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View view) {
		activity.goodsList = GoodsDao.getInstance().queryAllVisible();
		activity.sortList(activity.goodsList);
		activity.goodsAdapter.setGoods(activity.goodsList);
		activity.goodsListView.setAdapter(activity.goodsAdapter);
		activity.goodsAdapter.notifyDataSetChanged();
		activity.showNormalMode();
	}
}
