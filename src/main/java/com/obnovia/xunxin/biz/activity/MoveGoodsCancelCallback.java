package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

/**
 * 取消移动的回调
 *
 */
class MoveGoodsCancelCallback implements ButtonCallback {
	final MoveGoodsItemClickListener listener;

	MoveGoodsCancelCallback(MoveGoodsItemClickListener moveGoodsItemClickListener) {
		listener = moveGoodsItemClickListener;
	}

	/**
	 * Does nothing; activity.typeItem stays set to the last chosen item.
	 */
	@Override
	public void onButtonClick() {
	}
}
