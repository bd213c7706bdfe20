/*
 * Click handler that acts on the chosen member accounts: for type 1 it opens ChatDetailActivity,
 * otherwise it returns the accounts to the caller; both paths then finish.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnovia.xunxin.biz.view.AppUtils;

import java.util.ArrayList;
import java.util.List;

class SelectMemberConfirmListener implements View.OnClickListener {
	final SelectMemberActivity activity;

	SelectMemberConfirmListener(SelectMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<String> members = activity.adapter.getSelectedIds();
		// An empty selection only shows a toast and keeps the screen open.
		if (members.size() == 0)
			Toast.makeText(activity, "您未选择会员！", Toast.LENGTH_LONG).show();
		else {
			if (activity.type == 1) {
				Intent intent = new Intent(activity, ChatDetailActivity.class);
				// One member opens a direct chat (type 0) addressed as account@domain with the
				// contact's name as title; two or more open a group send (type 1) whose title
				// includes the member count.
				if (members.size() == 1) {
					String account = members.get(0);
					intent.putExtra("jid", account + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
					intent.putExtra("type", 0);
					intent.putExtra("title", AppUtils.getContactNameByAccount(account));
				} else {
					// The cast requires getSelectedIds to return an ArrayList, otherwise it throws
					// ClassCastException.
					intent.putStringArrayListExtra("members", (ArrayList<String>) members);
					intent.putExtra("type", 1);
					intent.putExtra("title", "群发助手(" + members.size() + "人)");
				}
				activity.startActivity(intent);
			} else {
				Intent data = new Intent();
				data.putStringArrayListExtra("members", (ArrayList<String>) members);
				activity.setResult(Activity.RESULT_OK, data);
			}
			activity.finish();
		}
	}
}
