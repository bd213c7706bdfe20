/*
 * Confirm handler for the phrase editor dialog: it trims the typed text and writes it into the
 * bean, refuses empty input with a toast, and otherwise hands the phrase to a ShopSyncHelper and
 * refreshes the list. New phrases are synced and appended to the adapter's list; edited ones go
 * through the helper's removeRecord.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.bean.PhraseBean;
import com.obnovia.lib.xxbiz.service.ShopSyncHelper;

/**
 * 保存短语类
 *
 */
class SaveShortMsgListener implements DialogInterface.OnClickListener {
	final ShortMsgAdapter adapter;
	private final PhraseBean message;
	private final EditText input;
	private final boolean isNew;
	SaveShortMsgListener(ShortMsgAdapter adapter,PhraseBean message,EditText input,boolean isNew){
		this.adapter = adapter;
		this.message = message; 
		this.input = input; 
		this.isNew = isNew;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ShopSyncHelper sty = new ShopSyncHelper(adapter.context, adapter.handler,
				4);
		
		 String reply_text = input.getText().toString().trim();
		 message.phraseContent = reply_text;
		// Empty or whitespace-only input only shows the toast; this branch does not call
		// dismiss().
		if(TextUtils.isEmpty(reply_text)){
			Toast.makeText(adapter.context, "短语内容不能为空！", Toast.LENGTH_LONG).show();
		}else{
			
			if(isNew){
				sty.syncRecord(message);
				// Only the add path touches the local list; an edited bean is already in it and
				// had its content changed in place above.
				adapter.messages.add(message);
			}else{
				sty.removeRecord(message);
			}	
			adapter.notifyDataSetChanged();
			dialog.dismiss();
		}
		
	}
}
