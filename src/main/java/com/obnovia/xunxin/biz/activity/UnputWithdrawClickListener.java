/*
 * Withdraw button handler. With at least 100 cents available, it asks for confirmation in a dialog
 * naming the amount. Otherwise it toasts that the minimum is 1 yuan.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.xunxin.biz.ysx.R;

class UnputWithdrawClickListener implements View.OnClickListener {

	final UnputActivity activity;

	UnputWithdrawClickListener(UnputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// txCount is in cents, so 100 means 1.00; for example, 99 gives the toast and 100 opens
		// the dialog.
		if (activity.txCount >= 100) {
			LayoutInflater inflater = LayoutInflater.from(activity.context);
			View reasonsView = inflater.inflate(R.layout.income_dialog, null);

			TextView reasonsTextView = (TextView) reasonsView.findViewById(R.id.tv1);

			// The amount is taken from money2View's formatted text, so the prompt matches the
			// screen.
			reasonsTextView.setText("是否确定提现" + activity.money2View.getText().toString() + "元");

			ContextThemeWrapper popupTheme = new ContextThemeWrapper(activity.context, R.style.AppBaseTheme);
			new AlertDialog.Builder(popupTheme)
					.setView(reasonsView)
					.setPositiveButton("确定", new UnputWithdrawConfirmListener(this))
					.setNegativeButton("取消", new UnputWithdrawCancelListener(this))
					.show();
		} else {
			Toast.makeText(activity.context, "提现金额必须不少于1元！", Toast.LENGTH_LONG).show();

		}
	}
}
