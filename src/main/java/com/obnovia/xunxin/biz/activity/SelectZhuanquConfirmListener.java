/*
 * Click handler that validates the display word and the target for the selected type, then returns
 * type, word and murl (the target) with RESULT_OK. Types 1, 3 and 5 read the target from their own
 * text field; types 2, 4 and 6 need targetId already set by an earlier selection plus a non-empty
 * label. Any failed check shows a toast and returns without finishing.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SelectZhuanquConfirmListener implements View.OnClickListener {
	final SelectZhuanquActivity activity;

	SelectZhuanquConfirmListener(SelectZhuanquActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("type", activity.selectedType);
		// word is stored on the activity even when validation later fails.
		activity.word = activity.wordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(activity.word))
			Toast.makeText(activity.context, "未填写要显示文字", Toast.LENGTH_LONG).show();
		else {
			intent.putExtra("word", activity.word);

			// Other type values skip all target checks, so murl carries whatever targetId already
			// holds.
			if (activity.selectedType == 1) {
				activity.targetId = activity.searchEdit6.getText().toString().trim();
				if (TextUtils.isEmpty(activity.targetId)) {
					Toast.makeText(activity.context, "未填写搜索关键字", Toast.LENGTH_LONG).show();
					return;
				}
			} else if (activity.selectedType == 2) {
				if (TextUtils.isEmpty(activity.classText.getText().toString().trim())
						|| TextUtils.isEmpty(activity.targetId)) {
					Toast.makeText(activity.context, "未选择分类", Toast.LENGTH_LONG).show();
					return;
				}
				// split takes a regex, so | is escaped; e.g. "3|17|42" yields ["3","17","42"].
				// Because targetId is overwritten, a second confirm re-splits "42" and keeps "42".
				String[] typeIds = activity.targetId.split("\\|");
				activity.targetId = typeIds[typeIds.length - 1];// 取最后一段
			} else if (activity.selectedType == 3) {
				activity.targetId = activity.linkEdit.getText().toString().trim();
				if (TextUtils.isEmpty(activity.targetId)) {
					Toast.makeText(activity.context, "未填写外链网址", Toast.LENGTH_LONG).show();
					return;
				}
			} else if (activity.selectedType == 4) {
				if (TextUtils.isEmpty(activity.goodsText.getText().toString().trim())
						|| TextUtils.isEmpty(activity.targetId)) {
					Toast.makeText(activity.context, "未选择商品", Toast.LENGTH_LONG).show();
					return;
				}
			} else if (activity.selectedType == 5) {
				activity.targetId = activity.ownerEdit.getText().toString().trim();
				if (TextUtils.isEmpty(activity.targetId)) {
					Toast.makeText(activity.context, "未填写迅信号", Toast.LENGTH_LONG).show();
					return;
				}
			} else if (activity.selectedType == 6) {
				if (TextUtils.isEmpty(activity.noticeText.getText().toString().trim())
						|| TextUtils.isEmpty(activity.targetId)) {
					Toast.makeText(activity.context, "未选择公告", Toast.LENGTH_LONG).show();
					return;
				}
			}

			// Reached only when the selected type's checks pass.
			intent.putExtra("murl", activity.targetId);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
