/*
 * Confirm button of the recharge dialog. It checks the amount text, then records the remark, the
 * amount, type 3 and the activity's memberId in dataHolder, dismisses this dialog and opens the
 * password dialog, which sends the request. Amount text that fails to parse is blanked first, so
 * each later Double.valueOf call only sees empty or numeric text.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

import java.lang.reflect.Field;

class BalanceRechargeListener implements ButtonCallback {
	private final CommonDialog dialog;
	final MemberBalanceDetailActivity activity;
	private final EditText amountInput;
	private final EditText remarkInput;

	BalanceRechargeListener(MemberBalanceDetailActivity activity, EditText amountInput,
			EditText remarkInput, CommonDialog dialog) {
		this.activity = activity;
		this.amountInput = amountInput;
		this.remarkInput = remarkInput;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		String amount = this.amountInput.getText().toString();
		try {
			Double.valueOf(amount);
		} catch (NumberFormatException e) {
			amount = "";
		}
		String remark = this.remarkInput.getText().toString();
		// Text that is not a number is treated as empty. Empty and zero amounts are
		// turned away, e.g. "0.00" parses to 0.0 and gets the greater-than-zero toast.
		if ((!TextUtils.isEmpty(amount))
				&& (Double.valueOf(amount).doubleValue() != 0.0D)) {
			this.activity.dataHolder.remark = remark;
			// Only a zero amount is turned away, so a negative entry such as "-5" also passes the
			// check above and is stored as -5.0.
			this.activity.dataHolder.money = Double.valueOf(amount).doubleValue();
			this.activity.dataHolder.typeId = 3;
			this.activity.dataHolder.memberId = this.activity.memberId;
			this.dialog.dismiss();
			this.activity.showPasswordDialog();
		} else {
			if (!TextUtils.isEmpty(amount)
					&& Double.valueOf(amount).doubleValue() == 0.0D)
				Toast.makeText(this.activity, "充值金额要大于0", Toast.LENGTH_SHORT).show();
			else {
				Toast.makeText(this.activity, "充值金额不能为空", Toast.LENGTH_SHORT).show();
			}
			// Keeps the dialog open after the button click.
			try {
				// mShowing is looked up on CommonDialog's superclass, not on CommonDialog itself;
				// if the lookup or the set fails, the exception is only printed.
				Field field = this.dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);

				field.set(this.dialog, Boolean.valueOf(false));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
