/*
 * Click handler for the price sort button. Each click toggles between sortByPrice (sortMode 1) and
 * sortByNormal (sortMode 2), with pendingSort recording which ran last. It then rebinds goodsList,
 * shows the price label in dark red with the pressed icon, and resets the other labels.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class SortFirstClickListener implements View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	SortFirstClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View v) {
		if (!this.activity.pendingSort) {
			this.activity.sortMode = 1;
			this.activity.sortByPrice(this.activity.goodsList);
			this.activity.goodsAdapter.setGoods(this.activity.goodsList);
			this.activity.goodsAdapter.notifyDataSetChanged();
			// Once pendingSort is true, the next click takes the else branch; clicks one, two and
			// three give modes 1, 2 and 1.
			this.activity.pendingSort = true;
		} else {
			this.activity.sortMode = 2;
			this.activity.sortByNormal(this.activity.goodsList);
			this.activity.goodsAdapter.setGoods(this.activity.goodsList);
			this.activity.goodsAdapter.notifyDataSetChanged();
			this.activity.pendingSort = false;
		}
		// Clearing selectable lets the default sort button resort on its next click.
		this.activity.selectable = false;
		this.activity.normalSortText.setTextColor(Color.rgb(0, 0, 0));
		this.activity.priceSortText.setTextColor(Color.rgb(164, 1, 1));
		this.activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_p);
		this.activity.storageSortText.setTextColor(Color.rgb(0, 0, 0));
		this.activity.sortWayStorageImage
				.setImageResource(R.drawable.goods_list_sort_img_n);
		this.activity.sortWaySalesText.setTextColor(Color.rgb(0, 0, 0));
		this.activity.sortWaySalesImage.setImageResource(R.drawable.goods_list_sort_img_n);

	}
}
