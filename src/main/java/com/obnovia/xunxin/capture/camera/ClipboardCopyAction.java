/*
 * Copy-button handler. It puts the text currently in the screen's code field on the system
 * clipboard as plain text, confirms with a toast and closes the screen.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ClipboardCopyAction implements android.view.View.OnClickListener {

	final ClickCopyActivity activity;

	ClipboardCopyAction(ClickCopyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The field is read at click time, so edits count. Empty text, including a field the user
		// cleared, is refused with a toast and the screen stays open.
		if (!TextUtils.isEmpty(activity.codeText.getText().toString())) {

			// 得到剪贴板管理器
			activity.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// 创建剪贴板数据对象
			ClipData clip = ClipData.newPlainText("scanString", activity.codeText.getText().toString());
			// 将创建好的数据对象添加到剪贴板管理器
			activity.clipboardManager.setPrimaryClip(clip);
			Toast.makeText(activity.context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity.context, "复制内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}

}
