/*
 * Click handler for the default sort button. When selectable is false it sets sortMode 0, sorts
 * goodsList through sortList, rebinds the adapter and restores the default label colours. Every
 * click clears pendingSort, refreshing and loadingGoods.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class SortResetClickListener implements View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	SortResetClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View view) {
		// selectable stays true while the default order is shown, so a repeated click skips
		// resorting.
		if (!this.activity.selectable) {
			this.activity.selectable = true;
			this.activity.sortMode = 0;
			this.activity.sortList(this.activity.goodsList);
			this.activity.goodsAdapter.setGoods(this.activity.goodsList);
			this.activity.goodsAdapter.notifyDataSetChanged();
			this.activity.normalSortText.setTextColor(Color.rgb(164, 1, 1));
			this.activity.priceSortText.setTextColor(Color.rgb(0, 0, 0));
			this.activity.priceSortImage
					.setImageResource(R.drawable.goods_list_sort_img_n);
			this.activity.storageSortText.setTextColor(Color.rgb(0, 0, 0));
			this.activity.sortWayStorageImage
					.setImageResource(R.drawable.goods_list_sort_img_n);
			this.activity.sortWaySalesText.setTextColor(Color.rgb(0, 0, 0));
			this.activity.sortWaySalesImage
					.setImageResource(R.drawable.goods_list_sort_img_n);

		}
		// With these cleared, the next price or sales click starts again at mode 1 or 3.
		this.activity.pendingSort = false;
		this.activity.refreshing = false;
		this.activity.loadingGoods = false;

	}
}
