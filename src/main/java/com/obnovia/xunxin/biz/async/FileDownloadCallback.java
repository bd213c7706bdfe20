/*
 * Relays events from the HTTP download layer onto a FileTaskBean and the transfer handler. Start
 * and progress events only update the task. A finished file or a failure also posts a message with
 * the task's getFromJid() value under "uuid", which TransferMessageHandler uses to find the task:
 * 2001 for a ready file and 2002 for a failed download.
 */
package com.obnovia.xunxin.biz.async;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.file.FileTaskBean;

import java.io.File;

import org.apache.http.client.HttpResponseException;

public class FileDownloadCallback extends ResponseHandler {
	private FileTaskBean task = null;
	private Handler handler =null;
	public FileDownloadCallback(FileTaskBean task,Handler handler) {
		super();
		this.task = task;
		this.handler = handler;
	}
	/**
	 * The reported total is written as both the total size and the file size, so the size that
	 * updateTaskStatus later persists is the length reported during the download.
	 */
	@Override
	/**进度正在下载*/
	public void onProgress(long currentSize, long totalSize) {
		super.onProgress(currentSize, totalSize);
		if (task!=null) {
			task.setTotalSize(totalSize);
			task.updateProgress(currentSize);
			task.setFileSize(totalSize);
		}
	}
	
	/**
	 * 下载结束
	 * @param downloadFile
	 */
	public void onDownloaded(File downloadFile){
		super.onSuccess(downloadFile);
		if (task != null) {
			task.onFileReady(downloadFile.getPath());
			//下载成功处理传输界面
			if (handler!=null) {
				    Message msg = handler.obtainMessage();
				    msg.what = 2001;
				    Bundle b = new Bundle();// 存放数据
					b.putString("uuid", task.getFromJid());
					msg.setData(b);
				    handler.sendMessage(msg);
			}
		}
		
	}
	/**
	 * The download layer passes the result as an Object. It is cast to File and routed through
	 * onDownloaded, which then calls the base onSuccess.
	 */
	@Override
	public void onSuccess(Object downloadFile){
		onDownloaded((File)downloadFile);
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (task != null) {
			 // A 416 response with a handler present counts as a finished download: the file at
			 // the task's existing local path is marked ready and 2001 is posted. With no handler,
			 // a 416 takes the failure branch instead.
			 if (error instanceof  HttpResponseException
					 && 416==((HttpResponseException)error).getStatusCode() && handler!=null) {
				    Message msg = handler.obtainMessage();
				    msg.what = 2001;
				    task.onFileReady(task.getLocalPath());
				    AppLogger.debugAndSave("DFileCallBackin onFailure 416,force reture success");
				    Bundle b = new Bundle();// 存放数据
					b.putString("uuid", task.getFromJid());
					msg.setData(b);
				    handler.sendMessage(msg);
			 } else {
				task.fail(content);
				if (handler!=null) {
				    Message msg = handler.obtainMessage();
				    msg.what = 2002;//下载失败
				    Bundle b = new Bundle();// 存放数据
					b.putString("uuid", task.getFromJid());
					msg.setData(b);
				    handler.sendMessage(msg);
				}
			 }
		}
	}
	    
	@Override
	public void onStart(){
		super.onStart();
		if (task!=null) {
			task.updateProgress(0L);
		}
	}

}
