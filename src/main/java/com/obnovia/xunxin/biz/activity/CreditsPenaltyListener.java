/*
 * Confirm button of the deduct credit dialog. The points text is checked in order: empty, not an
 * int, then zero or above the member's sumScore, and each failure gets its own toast. Valid input
 * fills creditRecord with the reason, the points as a negative score, type 1 and memberId, then
 * the dialog is dismissed and the password dialog opens.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

import java.lang.reflect.Field;

class CreditsPenaltyListener implements ButtonCallback {
	private final CommonDialog dialog;
	final MemberCreditsDetailActivity activity;
	private final EditText pointsInput;
	private final EditText reasonInput;

	CreditsPenaltyListener(MemberCreditsDetailActivity activity, EditText pointsInput,
			EditText resonInput, CommonDialog dialog) {
		this.activity = activity;
		this.pointsInput = pointsInput;
		this.reasonInput = resonInput;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		String point = this.pointsInput.getText().toString();
		String reason = this.reasonInput.getText().toString();
		if (TextUtils.isEmpty(point)) {
			Toast.makeText(this.activity, "积分不能为空", Toast.LENGTH_SHORT).show();
			// Keeps the dialog open after the button click.
			try {
				Field field = this.dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);

				field.set(this.dialog, Boolean.valueOf(false));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (!isValidInt(point)) {
			Toast.makeText(this.activity, "积分格式不正确", Toast.LENGTH_SHORT).show();
		} else if ((Integer.valueOf(point).intValue() > this.activity.member.sumScore)
				|| (Integer.valueOf(point).intValue() == 0)) {
			if (Integer.valueOf(point).intValue() == 0)
				Toast.makeText(this.activity, "惩罚分数要大于0", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this.activity, "惩罚分数大于总分数", Toast.LENGTH_SHORT).show();
		} else {
			this.activity.creditRecord.giveReason = reason;
			// For example, 30 points entered against a sumScore of 100 is stored as score -30.
			this.activity.creditRecord.score = (-Integer.valueOf(point).intValue());
			this.activity.creditRecord.typeId = 1;
			this.activity.creditRecord.memberId = this.activity.memberId;
			this.dialog.dismiss();
			this.activity.showPasswordDialog();
		}
	}

	/**
	 * True only when the text parses as a decimal int, so "1.5" or a value past Integer.MAX_VALUE
	 * fails here and the later Integer.valueOf calls do not throw.
	 */
	static boolean isValidInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
