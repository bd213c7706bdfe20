/*
 * Reads the points and remark typed into the award dialog. On a valid entry it fills the
 * activity's shared credit record, dismisses the dialog and calls submitCreditRecord. On an
 * invalid entry it shows a toast naming the problem and, by reflection, clears a private mShowing
 * flag on the dialog's superclass.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

import java.lang.reflect.Field;

class CreditsAwardListener implements ButtonCallback {
	
	final MemberCreditsDetailActivity activity;
	private final EditText pointsInput;
	private final EditText remarkInput;
	private final CommonDialog dialog;

	CreditsAwardListener(MemberCreditsDetailActivity mcda, EditText pointsInput, EditText remarkInput, CommonDialog dialog) {
	
	  this.activity = mcda;	
	  this.pointsInput = pointsInput;
	  this.remarkInput = remarkInput;
	  this.dialog = dialog;	  
	}

	@Override
	public void onButtonClick() {
		String points = this.pointsInput.getText().toString();
		String remark = this.remarkInput.getText().toString();
		// Only a non-empty, well-formed, non-zero entry is submitted; malformed, zero and empty
		// input each get their own toast below.
		if (!TextUtils.isEmpty(points) && CreditsPenaltyListener.isValidInt(points) && Integer.valueOf(points).intValue() != 0) {
			// Every field of the shared record is set before submitCreditRecord runs: the remark,
			// the parsed score, typeId 2 on this path, and the member id copied from the activity.
			this.activity.creditRecord.giveReason = remark;
			this.activity.creditRecord.score = Integer.valueOf(points);
			this.activity.creditRecord.typeId = 2;
			this.activity.creditRecord.memberId = this.activity.memberId;
			this.dialog.dismiss();
			this.activity.submitCreditRecord();
		} else {
			// The checks run in order. "abc" fails isValidInt and gets the format toast, "0"
			// parses to zero and gets the greater-than-zero toast, and only an empty field reaches
			// the last toast.
			if (!TextUtils.isEmpty(points) && !CreditsPenaltyListener.isValidInt(points)) {
				Toast.makeText(this.activity, "积分格式不正确", Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(points) && Integer.valueOf(points).intValue() == 0) {
				Toast.makeText(this.activity, "奖励分数要大于0", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.activity, "积分不能为空", Toast.LENGTH_SHORT).show();
			}

			// keeps the dialog open after an invalid entry
			try {
				// The field is looked up on the direct superclass of the dialog's runtime class;
				// if it is not there, the exception is only printed.
				Field showingField = this.dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				showingField.setAccessible(true);
				showingField.set(this.dialog, Boolean.valueOf(false));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
