/*
 * Opens the confirmation dialog for ending cooperation with a supplier, with CancelConfirmCallback
 * as the confirm action and CancelDismissCallback as the cancel action. No request is sent until
 * the user confirms.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;

/**
 * bt2取消合作，按钮点击事件
 */
class CancelCooperationClickListener implements View.OnClickListener {
	private final SupplierAgent supplier;
	final SupplierListAdapter adapter;

	CancelCooperationClickListener(SupplierListAdapter adapter, SupplierAgent info) {
		this.adapter = adapter;
		supplier = info;
	}

	public void onClick(View v) {

		// selectedJid is set every time the dialog opens, even if the user then cancels, so
		// getSelectedJid reports the last supplier whose dialog was shown.
		adapter.selectedJid = supplier.supplierOwner;
		CommonDialog mDialog = new CommonDialog(adapter.context, "", 1);
		mDialog.setTitle("注意“取消合作”即表示终止与对方合作，同时您商店的商品中不会再显示对方的商品。“取消合作”后，再代卖对方商店的商品时，需要重新申请。");
		mDialog.setMessage("");
		ButtonCallback confirmCall = new CancelConfirmCallback(this, supplier,
				mDialog);
		mDialog.setConfirmButton(confirmCall, "确定");
		ButtonCallback cal = new CancelDismissCallback(this);
		mDialog.setCancelButton(cal, "取消");
		mDialog.showNext();

	}

}
