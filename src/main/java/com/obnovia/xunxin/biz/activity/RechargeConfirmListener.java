/*
 * Validates the amount typed into a MemberBalanceDetailActivity dialog. When the amount is
 * acceptable, it stores the negated amount, the remark, type 4 and the member id in the activity's
 * dataHolder, dismisses the dialog and opens the password dialog. Empty or non-numeric text, zero,
 * and amounts above the activity's balance each get a short toast and leave dataHolder untouched.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

import java.lang.reflect.Field;

class RechargeConfirmListener implements ButtonCallback {

	/**
	 * Text that is not a number is treated as empty, so it gets the empty-amount toast.
	 */
	public void onButtonClick() {
		String money = amountInput.getText().toString();
		try {
			Double.valueOf(money);
		} catch (NumberFormatException e) {
			money = "";
		}
		String remark = remarkInput.getText().toString();
		if (TextUtils.isEmpty(money)) {
			Toast.makeText(activity, "金额不能为空", Toast.LENGTH_SHORT).show();
			try {
				// The field is looked up on the direct parent of the dialog's runtime class; if it
				// is not declared there, the exception is only printed.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				// 将mShowing变量设为false，表示对话框已关闭
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
		    }
		} else if (!(Double.valueOf(money) > activity.balance) && Double.valueOf(money) != 0) {
			activity.dataHolder.remark = remark;
			activity.dataHolder.money = -Double.valueOf(money);
			activity.dataHolder.typeId = 4;
			activity.dataHolder.memberId = activity.memberId;
			dialog.dismiss();
			activity.showPasswordDialog();
		} else if (Double.valueOf(money) == 0) {
			Toast.makeText(activity, "充值金额要大于0", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "扣款金额大于总金额", Toast.LENGTH_SHORT).show();
		}
	}

	private final EditText amountInput;
	private final EditText remarkInput;
	private final CommonDialog dialog;
	final MemberBalanceDetailActivity activity;

	RechargeConfirmListener(MemberBalanceDetailActivity memberbalancedetailactivity,
			EditText edittext, EditText edittext1, CommonDialog commondialog) {
		activity = memberbalancedetailactivity;
		amountInput = edittext;
		remarkInput = edittext1;
		dialog = commondialog;
		
	}
}
