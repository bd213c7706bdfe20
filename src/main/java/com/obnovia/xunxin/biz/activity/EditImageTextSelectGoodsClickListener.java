/*
 * Opens SendGoodsActivity asking for one goods item through the goodnum extra. The chosen id
 * returns to EditImageTextActivity.onActivityResult, where it replaces the picture's binding.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class EditImageTextSelectGoodsClickListener implements View.OnClickListener {
	
	final EditImageTextActivity activity;

	EditImageTextSelectGoodsClickListener(EditImageTextActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra("goodnum", 1);
		intent.setClass(activity, SendGoodsActivity.class);
		// Request code 1 marks this result when it returns to EditImageTextActivity.
		activity.startActivityForResult(intent, 1);

	}
}
