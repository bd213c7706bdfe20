/*
 * Confirm button of the move-goods dialog. It takes the goods selected in the adapter and sends
 * their ids with the chosen group's text through GoodsHttpInterface. The reply goes to
 * goodsListener under code 7.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认移动商品的回调
 *
 */
class MoveGoodsConfirmCallback implements ButtonCallback {
	final MoveGoodsItemClickListener listener;
	private final CommonDialog dialog;

	MoveGoodsConfirmCallback(MoveGoodsItemClickListener goodsItemClickListener, CommonDialog dialog) {
		listener = goodsItemClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		// The loading view is shown before the selection is checked and hidden again below when
		// nothing is selected.
		this.listener.activity.loadingLayout.setVisibility(View.VISIBLE);
		this.listener.activity.selectedGoods = this.listener.activity.goodsAdapter
				.getSelectedGoods();

		if (this.listener.activity.selectedGoods.size() != 0) {
			List<String> goodsIds = new ArrayList<String>();
			for (int i = 0; i < this.listener.activity.selectedGoods.size(); i++) {
				GoodsBean bean = this.listener.activity.selectedGoods
						.get(i);
				// Ids are sent as strings, e.g. goodsId 42 becomes "42".
				goodsIds.add(String.valueOf(bean.goodsId));
			}
			new GoodsHttpInterface(this.listener.activity.context,
					this.listener.activity.goodsListener, 7).removeClassGoods(
					goodsIds, this.listener.activity.typeItem.text);
		} else {
			Toast.makeText(this.listener.activity.context, "请选择商品", Toast.LENGTH_SHORT)
					.show();
			this.listener.activity.loadingLayout.setVisibility(View.GONE);
		}
		// The goods panel and its background close whether or not a request was sent.
		this.listener.activity.goodsLayout.setVisibility(View.GONE);
		this.listener.activity.goodsBgView.setVisibility(View.GONE);
	}
}
