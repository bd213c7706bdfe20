/*
 * Delete handler for a phrase row: it reads the row position from the clicked view's tag, fetches
 * that PhraseBean from the adapter's list, and shows a confirmation dialog built from the editor
 * layout. The confirm button passes the phrase to PhraseConfirmDeleteListener; the cancel button
 * goes to PhraseCancelDeleteListener.
 */
package com.obnovia.xunxin.biz.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.PhraseBean;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 短语列表的删除按钮点击事件
 *
 */
class DeleteClickListener implements View.OnClickListener {

	final ShortMsgAdapter adapter;

	DeleteClickListener(ShortMsgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		System.out.println("pos==" + pos);
		final PhraseBean message = (PhraseBean) adapter.messages.get(pos);

		View dialogview = LayoutInflater.from(adapter.context).inflate(
				R.layout.store_dialog, null);
		TextView tv_Title = (TextView) dialogview.findViewById(R.id.tv_title);
		EditText et_content = (EditText) dialogview
				.findViewById(R.id.tv_content);

		tv_Title.setText("确定删除该短语");
		et_content.setText(message.phraseContent);
		// Disabling the field turns the shared editor layout into a read-only preview of the
		// phrase about to be deleted.
		et_content.setEnabled(false);

		// The builder uses the adapter's themed dialogContext, while the layout itself was
		// inflated from the plain context.
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.dialogContext);
		builder.setView(dialogview)
				.setPositiveButton("确定",
						new PhraseConfirmDeleteListener(this, message))
				.setNegativeButton("取消", new PhraseCancelDeleteListener(this))
				.show();

	}
}
