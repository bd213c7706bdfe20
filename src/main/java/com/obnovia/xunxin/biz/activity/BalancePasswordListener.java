/*
 * Confirm button of the balance password dialog. An empty password only shows a toast. Otherwise
 * the dialog is dismissed and a BalanceHttp request with what value 100 sends the store id, member
 * id, type id, password, amount and remark taken from the activity's dataHolder, with the numbers
 * turned into strings.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.BalanceHttp;

class BalancePasswordListener implements ButtonCallback {
	private final CommonDialog dialog;
	final MemberBalanceDetailActivity activity;
	private final EditText input;

	BalancePasswordListener(MemberBalanceDetailActivity activity, EditText input,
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
			this.dialog.dismiss();
			BalanceHttp balanceHttp = new BalanceHttp(this.activity, this.activity.handler,
					100);
			balanceHttp.sendOperationBalance(String
					.valueOf(this.activity.dataHolder.storeId), String
					.valueOf(this.activity.dataHolder.memberId),
					String.valueOf(this.activity.dataHolder.typeId),
					password,
					String.valueOf(this.activity.dataHolder.money),
					this.activity.dataHolder.remark);
			// BalanceUpdateReceiver hides this layout again when the operation_balance broadcast
			// arrives.
			this.activity.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
