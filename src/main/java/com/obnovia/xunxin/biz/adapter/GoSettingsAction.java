/*
 * Confirm callback of the settings dialog built by StoreItemClickListener: it opens the item's
 * target screen through StoreCheckAdapter.launchTarget, then dismisses the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.ActionItem;

class GoSettingsAction implements ButtonCallback {
	private final ActionItem item;
	final StoreItemClickListener outer;
	private final CommonDialog dialog;
	GoSettingsAction(StoreItemClickListener outer,ActionItem item,CommonDialog dialog){
			
		this.outer = outer;
		this.item  = item;
		this.dialog = dialog;
			
	}

	@Override
	public void onButtonClick() {
		outer.adapter.launchTarget(item);
		dialog.dismiss();
	}
}
