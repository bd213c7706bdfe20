/*
 * Dialog confirm callback that, when the given text field is not empty, asks the owner's activity
 * to edit the picture of its current ad using that text; empty input is ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.obnovia.lib.view.ButtonCallback;

class AdAddEditConfirmListener
		implements ButtonCallback {

	final AdAddAndEditInputHolder owner;
	private final EditText input;

	AdAddEditConfirmListener(AdAddAndEditInputHolder owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onButtonClick() {
		if (!TextUtils.isEmpty(input.getText()
				.toString())) {
			owner.activity.editAdPic(owner.activity.adBean.adId, input.getText()
					.toString());
		}
	}
}
