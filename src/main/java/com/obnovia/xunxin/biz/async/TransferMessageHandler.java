/*
 * Collects transfer outcomes and finishes each task, found by the "uuid" in the message. On
 * success it notifies listeners; on failure it sets status 103. In both cases it persists the row,
 * removes the task from the manager's map and clears its cache. Message 2005 resumes a task after
 * compression, and 1001 only shows a toast.
 */
package com.obnovia.xunxin.biz.async;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.srv.im.file.FileTaskBean;

class TransferMessageHandler  extends Handler{
	final FileTransferManager manager;
	
	TransferMessageHandler(FileTransferManager asyncManager) {
		this.manager = asyncManager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 1001: //外部存储卡不可用
			Toast.makeText(manager.context,"外部存储卡没有准备好，无法下载",Toast.LENGTH_SHORT).show();
			break;
		case 2001: //传输完成
			    String uuid = msg.getData().getString("uuid");
			    // If the task has already been removed from the map, for example by an earlier
			    // message with the same uuid, the message does nothing.
			    FileTaskBean task = manager.getTask(uuid);
			    if (null !=task) {
			    	// Downloads (state 0) refresh the gallery before the status check, so a
			    	// download that ends as failed still triggers the refresh.
			    	if (task.getState() == 0) {
			    		DeviceInfo.refreshGallery(manager.context,task.getLocalPath());//刷新相册
					}
				    if (102 == task.getStatus()) {
				    	manager.updateTaskStatus(uuid, 102, true);//任务成功,更新状态
				    	task.notifyStart();//文件就绪,通知监听者(上传后发送消息,下载后播放/显示)
					    manager.tasks.remove(uuid);//移除任务
					       // Downloads are cleared from the cache by remote URL and uploads by
					       // local path.
					       if (task.getState() == 0) {
					    	   manager.clearCache(task.getRemoteUrl());
						}else {
						       manager.clearCache(task.getLocalPath());//清除缓存
						}
					    task.clearProgress();//清除传输进度
				   }else {
					   if (!TextUtils.isEmpty(task.getFileKey())) { //显示错误信息
						   Toast.makeText(manager.context, task.getFileKey(), Toast.LENGTH_SHORT).show();
					    }
					   // The status is set before updateTaskStatus because the update=true path
					   // writes the task's own status, not the argument.
					   task.setStatus(103);
					   manager.updateTaskStatus(uuid, 103,true); //任务失败
					   manager.tasks.remove(uuid);//移除任务
					    if (task.getState() == 0) {
					    	manager.clearCache(task.getRemoteUrl());
						}else{
						    manager.clearCache(task.getLocalPath());//清除缓存
						}
				}
			}
			break;
			
		case 2002: //传输失败
            String uuid2 = msg.getData().getString("uuid");
            FileTaskBean task2 = manager.getTask(uuid2);
		    if (null !=task2) {
		    	task2.setStatus(103);
			    manager.updateTaskStatus(uuid2, 103,true);
			    manager.tasks.remove(uuid2);
			    if (task2.getState() == 0) {
			    	manager.clearCache(task2.getRemoteUrl());
				}else{
				    manager.clearCache(task2.getLocalPath());//清除缓存
				}
			}
		    break;
		case 2005:    //视频上传更改视频压缩视频文件地址
			  Bundle data = msg.getData();
			     if (data != null) {
					boolean compressSuccess = data.getBoolean("compress_success");
					String fileUuid = data.getString("compress_uuid");
					String field = data.getString("compress_srcpath");
					String filePath = data.getString("compress_outpath"); //压缩文件地址
					// The task is resumed whether or not compression succeeded; the compressed
					// output path is stored first only on success.
					if (compressSuccess) {
						manager.updateTaskField(fileUuid, field, filePath);
					}
					manager.resumeTask(fileUuid);
				}
			break;
		default:
			break;
		}
		
		
	}
}
