/*
 * Confirm button of the delete-phrase dialog. It removes the phrase from the adapter's list, calls
 * ShopSyncHelper.removeById with its phraseId, then redraws the list and closes the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.DialogInterface;

import com.obnovia.lib.xxbiz.bean.PhraseBean;
import com.obnovia.lib.xxbiz.service.ShopSyncHelper;

/**
 * 删除短语时确认事件类
 *
 */
class PhraseConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener outer;
	private final PhraseBean message;
	PhraseConfirmDeleteListener(DeleteClickListener outer,PhraseBean message){
		this.outer = outer;
		this.message = message; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ShopSyncHelper sty = new ShopSyncHelper(outer.adapter.context, outer.adapter.handler,
				4);
		// List.remove(Object) drops the first entry equal to this bean and does nothing if none
		// matches.
		outer.adapter.messages.remove(message);
		sty.removeById(message.phraseId);
		outer.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
