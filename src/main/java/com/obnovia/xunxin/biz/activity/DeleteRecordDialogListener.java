/*
 * Deletes a gift exchange record after the user picks the single row of the long-press menu built
 * by ExchangeItemLongClickListener. The deletion runs through DataSyncHelper, which reports back
 * to the activity handler.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

import com.obnovia.lib.xxbiz.bean.GiftExchange;
import com.obnovia.lib.xxbiz.service.DataSyncHelper;

class DeleteRecordDialogListener implements DialogInterface.OnClickListener {
	
	final ExchangeItemLongClickListener parent;
	
	private final GiftExchange record;
	
	DeleteRecordDialogListener(final ExchangeItemLongClickListener parent, final GiftExchange record) {
		this.parent = parent;
		this.record = record;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Result code 27 matches the case 27 branch of ExchangeDetailHandler, which toasts and
		// reloads the list on success.
		DataSyncHelper syncHelper = new DataSyncHelper(parent.activity.context, parent.activity.handler, 27);
		syncHelper.syncById(record.exchangeId);
		// The which index is not checked because the menu has only one row.
		dialog.dismiss();
	}

}
