/*
 * Button callback that closes the dialog and ends the capture activity with RESULT_OK, returning
 * the given GoodsBean's barcode as a string extra under the key "result".
 */
package com.obnovia.xunxin.capture.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;

class DismissAndReturnResult implements ButtonCallback {
	private final CommonDialog progressDialog;
	final CaptureActivity activity;
	private final GoodsBean resultBean;

	DismissAndReturnResult(CaptureActivity activity,
			CommonDialog dialog, GoodsBean resultBean) {
		this.activity = activity;
		this.progressDialog = dialog;
		this.resultBean = resultBean;
	}

	@Override
	public void onButtonClick() {
		progressDialog.dismiss();
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", resultBean.barcode);
		resultIntent.putExtras(bundle);
		// The result must be set before finish() so it travels back with the closing activity; the
		// bean must be non-null when the button is clicked.
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
	}
}
