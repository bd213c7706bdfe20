/*
 * Dialog button listener that closes a dialog even after its mShowing flag was cleared to hold it
 * open, as VipDiscountConfirmListener does on bad input.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class DialogShowListener implements DialogInterface.OnClickListener {
	private final MemberSettingActivity activity;

	DialogShowListener(MemberSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		try {
			// mShowing is looked up on the dialog's superclass. If the lookup fails, the error is
			// only logged and dismiss still runs.
			Field field = dialogInterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量恢复为true，使对话框可以被关闭
			field.set(dialogInterface, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialogInterface.dismiss();
	}
}
