/*
 * Callback for a conversation list query: the loaded records, or failure.
 */
package com.obnovia.xunxin.biz.async;

import com.obnovia.lib.xxbiz.bean.MessageRecord;

import java.util.List;

public interface DialogListListener {
	public void onSuccess(List<MessageRecord> refUpdates);
	
	public void onFailure();
}
