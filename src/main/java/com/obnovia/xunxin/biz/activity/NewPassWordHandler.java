/*
 * Main-thread handler for the password change reply, which arrives under the R.id.save message
 * code. It always hides the progress layout. If the request succeeded and its datas field is the
 * string "true", it shows a one-button success dialog whose confirm button closes the activity. A
 * failed request is only logged, and any other datas value or a JSON error shows nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONException;

class NewPassWordHandler extends Handler {
	final NewPassWordActivity activity;

	NewPassWordHandler(NewPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case R.id.save:
				activity.progressLayout.setVisibility(View.GONE);
				HttpResult httpResult = (HttpResult) msg.getData()
						.getSerializable("result");
				if (httpResult.isSuccess()) {
					try {
						if (httpResult.getJsonData()
								.getString("datas")
								.equals("true")) {
							final CommonDialog dialog = new CommonDialog(activity, "PassForgetActivity", 1);
							dialog.setTitle("恭喜您修改密码成功!");
							dialog.setMessage("");
							dialog.setConfirmButton(new PassWordSuccessDialogListener(this, dialog), "确定");
							dialog.showNext();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					AppLogger.logErrorTagged("PassForgetActivity", "login error:" + httpResult.getCode() + ", desc:"
							+ httpResult.getMessage());
				}
				break;
			default:
				break;
		}
	}
}
