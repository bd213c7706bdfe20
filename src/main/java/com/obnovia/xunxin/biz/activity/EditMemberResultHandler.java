/*
 * Handles the reply to the member sync started by SaveMemberClickListener, which uses code 0;
 * other what values are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class EditMemberResultHandler extends Handler {
	
	final EditMemberActivity activity;

	EditMemberResultHandler(EditMemberActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The loading view shown before the sync is hidden on success and on failure alike.
			activity.loadingView.setVisibility(View.GONE);
			HttpResult result = (HttpResult) msg.getData().getSerializable("result");
			if (result.isSuccess()) {
				Intent intent = new Intent();
				// On success the updatesmember action is broadcast, a toast is shown and the
				// editor closes. On failure the server's message is shown and the editor stays
				// open for another try.
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.updatesmember");
				activity.sendBroadcast(intent);
				Toast.makeText(activity.context, "修改成功", Toast.LENGTH_LONG).show();
				activity.finish();
			} else {
				Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	
}
