/*
 * Click handler for the sales sort button. It toggles between sortByTime (sortMode 3) and
 * sortByName (sortMode 4), using the activity's refreshing field as the toggle. It then rebinds
 * goodsList and highlights the sales label and icon.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class SortSecondClickListener implements View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	SortSecondClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View v) {
		if (!this.activity.refreshing) {
			this.activity.sortMode = 3;
			this.activity.sortByTime(this.activity.goodsList);
			this.activity.goodsAdapter.setGoods(this.activity.goodsList);
			this.activity.goodsAdapter.notifyDataSetChanged();
			// Here refreshing only records that mode 3 ran last; clicks one, two and three give
			// modes 3, 4 and 3.
			this.activity.refreshing = true;
		} else {
			this.activity.sortMode = 4;

			this.activity.sortByName(this.activity.goodsList);
			this.activity.goodsAdapter.setGoods(this.activity.goodsList);
			this.activity.goodsAdapter.notifyDataSetChanged();
			this.activity.refreshing = false;

		}
		// selectable false lets the default sort button resort on its next click.
		this.activity.selectable = false;
		this.activity.normalSortText.setTextColor(Color.rgb(0, 0, 0));
		this.activity.priceSortText.setTextColor(Color.rgb(0, 0, 0));
		this.activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
		this.activity.sortWaySalesText.setTextColor(Color.rgb(164, 1, 1));
		this.activity.sortWaySalesImage.setImageResource(R.drawable.goods_list_sort_img_p);
		this.activity.storageSortText.setTextColor(Color.rgb(0, 0, 0));
		this.activity.sortWayStorageImage
				.setImageResource(R.drawable.goods_list_sort_img_n);

	}
}
