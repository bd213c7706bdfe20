/*
 * Mirrors download events from ResponseHandler onto a FileTaskBean. On completion or failure it
 * also posts a message to the given Handler, carrying the task's getFromJid value under "uuid".
 * Either argument may be null; a null task skips all bean updates and messages, and a null handler
 * skips only the messages.
 */
package com.obnovia.xunxin.biz.async;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.srv.im.file.FileTaskBean;

//文件下载回调
public class FileTaskCallback extends ResponseHandler {
	private FileTaskBean task = null;
	private Handler handler = null;
	
	public FileTaskCallback(FileTaskBean task, Handler handler){
		this.task = task;
		this.handler = handler;
	}
	
	@Override
	public void onProgress(long current, long total) {
		super.onProgress(current, total);
		if (task != null) {
			// The same total is stored as both total size and file size.
			task.setTotalSize(total);
			task.updateProgress(current);
			task.setFileSize(total);
		}
	}
	
	@Override
	public void onSuccess(Object result) {
		// Casts the untyped result to the file path and hands it to the String overload.
		onSuccess((String) result);
	}
	
	public void onSuccess(String filePath) {
		super.onSuccess(filePath);
		if (task != null) {
			task.onFileReady(filePath);
			if (handler != null) {
				Message msg = handler.obtainMessage();
				msg.what = 2001;
				Bundle data = new Bundle();
				data.putString("uuid", task.getFromJid());
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String strMsg) {
		super.onFailure(error, strMsg);	
		if (task != null) {
			task.fail(strMsg);
			if (handler != null) {
				Message msg = handler.obtainMessage();
				// Code 2002 is sent from the failure path, as 2001 is from the success path above.
				msg.what = 2002;
				Bundle data = new Bundle();
				data.putString("uuid", task.getFromJid());
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (task != null) {
			task.updateProgress(0);
		}
	}
}
