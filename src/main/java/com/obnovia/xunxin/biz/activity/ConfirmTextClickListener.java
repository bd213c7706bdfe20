/*
 * Returns the text typed in EditImageTextActivity to its caller. Both branches set RESULT_OK with
 * "result" and "mgoods_id" extras and then finish, so the caller gets the goods id back either
 * way.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

class ConfirmTextClickListener implements View.OnClickListener {
	
	final EditImageTextActivity activity;

	ConfirmTextClickListener(EditImageTextActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {

		if (!TextUtils.isEmpty(activity.inputEdit.getText().toString())) {
			/* 如果编辑框不为空 */
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", activity.inputEdit.getText().toString());//result键对应的value
			bundle.putString("mgoods_id", activity.goodsId);
			intent.putExtras(bundle); // 所有返回数据
			((Activity) activity.context).setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// An empty box yields a single space rather than an empty string, so the "result"
			// extra is never an empty string.
			bundle.putString("result", " ");
			bundle.putString("mgoods_id", activity.goodsId);
			intent.putExtras(bundle); // 所有返回数据
			((Activity) activity.context).setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

}
