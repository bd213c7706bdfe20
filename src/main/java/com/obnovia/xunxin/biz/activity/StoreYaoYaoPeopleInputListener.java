/*
 * Confirm button for the people-count dialog on the YaoYao manage screen. It checks the typed
 * number, stores it in prizePeople and sends it as field prize_people. The reply comes back to the
 * handler as what 100.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;

class StoreYaoYaoPeopleInputListener implements ButtonCallback {

	final StoreYaoYaoManageActivity activity;

	private final EditText input;

	private final CommonDialog dialog;

	StoreYaoYaoPeopleInputListener(StoreYaoYaoManageActivity activity,
			EditText input, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		// The text is trimmed before the empty check, before CreditsPenaltyListener.isValidInt
		// decides validity, and before parsing.
		if (TextUtils.isEmpty(input.getText().toString().trim())) {
			Toast.makeText(activity, "数量不能为空", Toast.LENGTH_SHORT).show();
		} else if (!CreditsPenaltyListener.isValidInt(input.getText().toString().trim())) {
			Toast.makeText(activity, "数量格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			// 点击确定之后才进行操作
			DeviceInfo.hideSoftInput(activity);
			activity.progressView.setVisibility(View.VISIBLE);
			// prizePeople is set before the request, so the handler's success text can read it.
			activity.prizePeople=Integer.valueOf(input.getText().toString().trim());
			new StoreHttpInterface(activity, activity.handler, 100).updateStoreField(
					"prize_people", input.getText().toString().trim());
		}
		// The dialog closes on every path, so an empty or invalid entry is dropped after its
		// toast.
		dialog.dismiss();
	}
}
