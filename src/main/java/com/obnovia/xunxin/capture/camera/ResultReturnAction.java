/*
 * Dialog button that hands a decoded string back to the screen that started the capture activity.
 * It sets RESULT_OK with the text under the "result" extra, then dismisses the dialog and
 * finishes. setResult runs before finish so the result is delivered with it.
 */
package com.obnovia.xunxin.capture.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class ResultReturnAction implements ButtonCallback {
	final CaptureActivity activity;
	private final CommonDialog dialog;
	private final String resultText;
	
	ResultReturnAction(CaptureActivity activity ,String resultText,  CommonDialog dialog) {
		this.activity = activity;
		this.resultText = resultText;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", resultText);
		resultIntent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, resultIntent);
		this.dialog.dismiss();
		this.activity.finish();
	}

}
