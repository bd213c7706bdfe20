/*
 * Confirm button of the credits password dialog. With a non-empty password it passes the
 * activity's creditRecord, the password, the activity's handler and what value 100 to
 * memberService.submitCredit. CreditsResultHandler handles that same what value. The listener then
 * dismisses the dialog and shows loadingView. An empty password only shows a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class CreditsPasswordListener implements ButtonCallback {
	private final CommonDialog dialog;
	final MemberCreditsDetailActivity activity;
	private final EditText input;

	CreditsPasswordListener(MemberCreditsDetailActivity activity, EditText input,
			CommonDialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		String password = this.input.getText().toString();
		if (TextUtils.isEmpty(password))
			Toast.makeText(this.activity, "密码不能为空", Toast.LENGTH_SHORT).show();
		else {
			this.activity.memberService.submitCredit(this.activity.creditRecord, password, this.activity.handler, 100);
			this.dialog.dismiss();
			this.activity.loadingView.setVisibility(View.VISIBLE);
		}
	}
}
