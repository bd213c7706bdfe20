/*
 * Opens a ratio-editing dialog built from the edit_agent_price_view layout. PriceSaveCallback is
 * wired to confirm and HideKeyboardCallback to cancel, and both share one EditText. Once the
 * dialog is shown, the field is focused and selected and AgentPriceShowKeyboardTask is scheduled.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SupplierAgent;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.Timer;

/**
 * bt3设置代理价按钮点击事件
 */
class PriceEditClickListener implements View.OnClickListener {
	private final SupplierAgent supplier;
	final SupplierListAdapter adapter;

	PriceEditClickListener(SupplierListAdapter adapter, SupplierAgent info) {
		this.adapter = adapter;
		supplier = info;
	}

	public void onClick(View v) {
		CommonDialog mDialog = new CommonDialog(adapter.context, "", 0);
		LayoutInflater inflater = LayoutInflater.from(adapter.context);
		View view = inflater.inflate(R.layout.edit_agent_price_view, null);
		EditText priceInput = (EditText) view.findViewById(R.id.percent_et);
		// The field starts with the current ratio, and the selectAll call below lets the first
		// keystroke replace it.
		priceInput.setText(String.valueOf(supplier.ratio));
		mDialog.setCustomView(view);
		ButtonCallback cal = new PriceSaveCallback(this, priceInput, supplier,
				mDialog);
		mDialog.setConfirmButton(cal, "设置完毕");
		ButtonCallback cancelCall = new HideKeyboardCallback(this, priceInput);
		mDialog.setCancelButton(cancelCall, "取消");
		mDialog.showNext();
		priceInput.requestFocus();
		priceInput.selectAll();
		// The task runs once, 200 ms later, on the Timer's own thread, after showNext and
		// requestFocus. It is handed the timer as well as the field.
		Timer timer = new Timer();
		timer.schedule(new AgentPriceShowKeyboardTask(this, priceInput, timer), 200);

	}
}
