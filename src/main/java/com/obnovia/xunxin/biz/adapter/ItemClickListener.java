/*
 * Handles a tap on a GoodsBatchAdapter row, using the position in the row layout's tag to find the
 * GoodsBean. In multiple-selection mode it toggles the good in both selection lists and updates
 * this row's check mark. In single mode it replaces the selection and refreshes the whole list. It
 * then posts message 1 to the adapter's handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.ysx.R;

class ItemClickListener implements View.OnClickListener {

	final GoodsBatchAdapter owner;
	private final GoodsItemHolder holder;

	ItemClickListener(GoodsBatchAdapter adapter,GoodsItemHolder itemHolder) {
		owner = adapter;
		holder = itemHolder;
	}
	
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		GoodsBean g = (GoodsBean) owner.goods.get(position);
		if (owner.mode != 1) {
			if (owner.selectedIds.contains(new StringBuilder().append(g.goodsId)
					.toString())) {
				owner.selectedIds.remove(new StringBuilder().append(g.goodsId).toString());
				owner.deselect(g);
				// Only this row's holder is changed, so no full list refresh is needed.
				holder.checkText.setBackgroundResource(R.drawable.goods_house_unchecked);
			} else {
				owner.selectedIds.add(new StringBuilder().append(g.goodsId).toString());
				owner.selectedGoods.add(g);
				holder.checkText.setBackgroundResource(R.drawable.goods_house_checked);
			}
		} else {
			// single selection: replace the current selection
			if(!owner.selectedIds.contains(new StringBuilder().append(g.goodsId).toString())){
				owner.selectedIds.clear();
				owner.selectedGoods.clear();
				owner.selectedIds.add(new StringBuilder().append(g.goodsId).toString());
				owner.selectedGoods.add(g);
				// A full refresh is needed because the previously checked row, elsewhere in the
				// list, must lose its mark.
				owner.notifyDataSetChanged();
			}
		}
		// This is sent even when a single-mode tap hits the good that is already selected and
		// nothing changed.
		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}

}
