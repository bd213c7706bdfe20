package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.service.MemberSyncHelper;
import com.obnovia.lib.xxbiz.store.StorePrefs;

/**
 * Confirms shielding the member. The reply arrives on the detail handler as message 2, the shield
 * branch, which marks the member shielded on success.
 */
class MemberBlockConfirmListener implements ButtonCallback {
	
	final MemberDetailActivity activity;
	
	private final CommonDialog dialog;

	MemberBlockConfirmListener(MemberDetailActivity mda, CommonDialog dialog) {
		
		this.activity = mda;
		this.dialog = dialog;
		
	}

	@Override
	public void onButtonClick() {
		this.dialog.dismiss();
		// Progress stays visible until the handler receives the reply.
		this.activity.progressLayout.setVisibility(View.VISIBLE);
		(new MemberSyncHelper(this.activity.context,
				this.activity.handler,2))
				.syncByCode(StorePrefs.getInstance()
						.loadStoreInfo().storeId, this.activity.memberInfo.memberId,
						1);
	}
}
