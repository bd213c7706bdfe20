/*
 * Confirm-button callback for the ad-removal dialog: it sends a delete request for the ad at the
 * captured list position, then dismisses the dialog.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.AdCaseRequest;

class AdCaseDeleteConfirmListener implements ButtonCallback {
	
	final AdCaseLongClickListener owner;
	
	private final int position;
	
	private final CommonDialog dialog;

	AdCaseDeleteConfirmListener(AdCaseLongClickListener listener,
			int position,CommonDialog dialog) {
		this.owner = listener;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		// The ad is looked up in items by the position captured at long-click time, so items must
		// still hold that ad at that index when the button is pressed.
		new AdCaseRequest(owner.owner.context, owner.owner.handler,
				2).deleteAd(owner.owner.items.get(position).adId
				+ "");
		dialog.dismiss();
	}
}
