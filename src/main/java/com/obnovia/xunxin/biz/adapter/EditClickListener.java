/*
 * Edit handler for a phrase row: the clicked view's Integer tag gives the position, and that
 * PhraseBean opens in the adapter's editor dialog with isNew false.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.PhraseBean;

/**
 * 编辑按钮事件类
 *
 */
class EditClickListener implements View.OnClickListener{
	final ShortMsgAdapter adapter;
 
	EditClickListener(ShortMsgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		PhraseBean message = (PhraseBean) adapter.messages.get(pos);
		adapter.showEditorDialog(message, false);
	}	

}
