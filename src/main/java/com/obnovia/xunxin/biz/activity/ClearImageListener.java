/*
 * Dialog button callback that closes its dialog and clears the goods QR code: the bean value
 * becomes an empty string and the QR image view's bitmap is removed.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class ClearImageListener implements ButtonCallback {
	final GoodsAddActivity activity;
	private final CommonDialog dialog;

	ClearImageListener(GoodsAddActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.goodsBean.qrcode = "";
		activity.qrcodeImage.setImageBitmap(null);
	}

}
