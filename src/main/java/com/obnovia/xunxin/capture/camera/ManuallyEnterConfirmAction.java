package com.obnovia.xunxin.capture.camera;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Returns the typed code to the scanner under the "result" key, as a scan would; an empty field
 * is refused with a toast and the screen stays open.
 */
class ManuallyEnterConfirmAction implements View.OnClickListener {
	final ManuallyEnterActivity activity;

	ManuallyEnterConfirmAction(ManuallyEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String code = activity.codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity.context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent resultIntent = new Intent();
		resultIntent.putExtra("result", code);
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
	}
}
