/*
 * Opens a dialog for editing the sale ratio when clicked. The field is pre-filled from the stored
 * "sale_ratio" preference, and the confirm and cancel buttons go to the save and hide-keyboard
 * listeners.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.Timer;

class SaleRatioClickListener implements View.OnClickListener {
	
	final GoodsAddActivity activity;
	
	SaleRatioClickListener(final GoodsAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final CommonDialog dialog = new CommonDialog(activity.context, "", 0);
		final View contentView = LayoutInflater.from(activity.context).inflate(R.layout.edit_sale_ratio_view, null);
		final EditText editText = (EditText) contentView.findViewById(R.id.percent_et);
		// Falls back to 30 when the preference has no "sale_ratio" value.
		editText.setText(String.valueOf(activity.salesPrefs.getInt("sale_ratio", 30)));
		dialog.setCustomView(contentView);
		dialog.setConfirmButton(new SaleRatioSaveListener(this, editText, dialog), "确定");
		dialog.setCancelButton(new SaleRatioHideKeyboardListener(this, editText), "取消");
		// Focus and selection are set after the dialog is shown, so typing replaces the current
		// value.
		dialog.showNext();
		editText.requestFocus();
		editText.selectAll();
		// The keyboard task runs 200 ms later, after the dialog has had time to appear.
		editText.postDelayed(new SaleRatioShowKeyboardTask(this, editText), 200L);
	}
}
