/*
 * Runs chat file uploads and downloads on top of FileTransferClient. loadTask reads a task row,
 * and prepareTask uses local files and remote URLs to decide whether the task is already done
 * (status 102) or still has to run (status 100). dispatchTask then starts the matching transfer
 * with a callback bound to the shared TransferMessageHandler. Callbacks post outcome codes to that
 * handler, which persists the status through updateTaskStatus, removes the entry from the tasks
 * map and clears the cache.
 */
package com.obnovia.xunxin.biz.async;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.obnovia.lib.http.FileTransferClient;
import com.obnovia.srv.im.dao.MessageProviderDao;
import com.obnovia.srv.im.file.FileTaskBean;
import com.obnovia.srv.im.file.FileTaskListener;
import com.obnovia.srv.im.media.MediaType;
import com.obnovia.srv.im.media.UploadConfig;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FileTransferManager extends FileTransferClient {
	/**
	 * Created on the first getInstance call with the application context; later calls return the
	 * same object.
	 */
	private static FileTransferManager instance = null;
	Context context=null;
	/**
	 * Keyed by the uuid carried in handler messages. getTask and the handler only see entries held
	 * here, and no method in this class adds to the map.
	 */
	ConcurrentMap<String, FileTaskBean> tasks = new ConcurrentHashMap<String, FileTaskBean>();
	MediaType mediaType;
    public static FileTransferManager getInstance() {
    	if (instance == null ) {
    		instance = new FileTransferManager(XunXinBizApplication.getInstance());
    	}
    	return instance;
    }
    public FileTransferManager(Context context) {
		super(UploadConfig.uploadUrl, "ysx");
		MessageProviderDao.setContext(context);
		this.context = context;
		// Sets the inherited handler field, so every callback built in dispatchTask and every
		// message posted here ends up in TransferMessageHandler, on the Looper of the thread that
		// constructs the manager.
		handler = new TransferMessageHandler(this);
	}
    
    /**
     * Stores filePath as the task's compressed path. An empty uuid, or a uuid not in the map,
     * leaves everything unchanged.
     */
    void updateTaskField(String uuid,String filed,String filePath) {
		if (TextUtils.isEmpty(uuid)) {
			return;
		}
		if (tasks!=null && tasks.containsKey(uuid)) {
			FileTaskBean task = tasks.get(uuid);
			if (task !=null) {
				task.setCompressPath(filePath);
			}
		}
	}
    
    
    /**
     * Returns true for any non-null task, even when no transfer starts, for example with an
     * unknown type, or a type 3 upload whose thumbnail and remote URLs are both set.
     */
    boolean dispatchTask(FileTaskBean task){
    	boolean result =false;
    	if (task!=null) {
			result = true;
			// A task already at status 102 is not transferred again; posting 2001 lets the handler
			// persist it, notify listeners and remove it.
			if (102==task.getStatus()) {
				Message msg = handler.obtainMessage();
				msg.what = 2001; //任务已完成
			    Bundle b = new Bundle();// 存放数据
				b.putString("uuid", task.getFromJid());
				msg.setData(b);
				handler.sendMessage(msg);
			}else {
			        
				   switch(task.getState()) {
					   case 0: //下载
						   switch(task.getType()) {
						        case 1:
						        case 2:
						        case 3:
						        	FileDownloadCallback downloadCallBack = new FileDownloadCallback(task, handler);
						        	download(task.getFromJid(), task.getRemoteUrl(), downloadCallBack);
									task.setStatus(101);
									break;
						        case 8:
						        	downloadCallBack = new FileDownloadCallback(task, handler);
						        	// Picks the voice URL from this manager's mediaType field, not
						        	// from the mediaType passed to prepareTask.
						        	if (mediaType==MediaType.voice) {
						        		download(task.getFromJid(), task.getRemoteVoiceUrl(), downloadCallBack);
									}else {
										download(task.getFromJid(), task.getRemoteUrl(), downloadCallBack);
									}
									task.setStatus(101);
									break;
						        default:
							           break;
						   }
						   break;
					   case 1: //上传
						   switch(task.getType()) {
						        case 1:
						        case 2:
						        	FileTaskCallback callback = new FileTaskCallback(task,handler);
									upload(task.getFromJid(), task.getLocalPath(), "", callback);
									task.setStatus(101);
									break;
						        case 3:
						               // With no thumbnail URL yet, VideoThumbnailTask runs on its
						               // own thread and the status is left unchanged, so no upload
						               // starts on this path.
						               if (TextUtils.isEmpty(task.getThumbUrl())) {
						            	   downloadFile(task.getFromJid(), task.getLocalPath());
										}else {
											if (TextUtils.isEmpty(task.getRemoteUrl())) {
												callback = new FileTaskCallback(task,handler);
												upload(task.getFromJid(), task.getLocalPath(), "", callback);
												task.setStatus(101);
											}
										}
						        	    break;
						        default:
							           break;
						   }
						   break;
					   default:
						   break;
				   }
				
			}
		}
    	
    	return result;
    }
    
    
	
	/**
	 * With update true, the row is rewritten from the task's current fields and the status
	 * argument is ignored, so callers must set the task's status first. With update false, only
	 * the status column changes. Returns false for an empty uuid or for a uuid with no task in the
	 * map.
	 */
	boolean updateTaskStatus(String uuid,int status,boolean update) {
		boolean result = false;
		if(!TextUtils.isEmpty(uuid)){
			if (update) {
				FileTaskBean task = getTask(uuid);
				if (task !=null) {
					ContentValues values = new ContentValues();
					values.put("status", task.getStatus());
					values.put("remote_url", task.getRemoteUrl());
					values.put("voice_url", task.getRemoteVoiceUrl());
					values.put("thumb_url", task.getThumbUrl());
					values.put("local_path", task.getLocalPath());
					values.put("file_size", task.getFileSize());
					values.put("fail_reason", task.getFileKey());
					result =  MessageProviderDao.getInstance().updateValues(uuid, values);
				}
			}else {
				result = MessageProviderDao.getInstance().updateStatus(uuid, status);
			}
		}return result;
	}
	
	private void downloadFile(String fileUuid,String localPath){
		new Thread(new VideoThumbnailTask(this, localPath, fileUuid)).start();
	}
	
	final boolean resumeTask(String uuid) {
		return dispatchTask(getTask(uuid));
	}
	
	final FileTaskBean getTask(String uuid) {
		return TextUtils.isEmpty(uuid)? null : tasks.get(uuid);
	}
	
	/**
	 * Null in gives null out. A download with a local path gets status 102 when a file exists at
	 * the path built from the remote URL; otherwise, or when the local path is empty, a new path
	 * is built and the status becomes 100. Voice tasks get the voice path set instead, although
	 * the existence check still uses the remote URL. An upload that already has a remote URL
	 * becomes 102. The file type is set in every non-null case.
	 */
	public  FileTaskBean prepareTask(FileTaskBean fileTask,MediaType mediaType) {
		if (null != fileTask) {
			 switch(fileTask.getState()) {
			   case 0: //下载
                  if (!TextUtils.isEmpty(fileTask.getLocalPath())){
                	String localPath =   buildLocalPath(fileTask.getRemoteUrl(), null, false); //判断本地文件是否存在
                	File file = new File(localPath);
                	if (file!=null && file.exists()) { //文件存在
                		if (mediaType ==MediaType.voice) {
           				    fileTask.setLocalVoicePath(buildLocalPath(fileTask.getRemoteVoiceUrl(), null, false));
           			   }else {
           				 fileTask.setLocalPath(localPath);
           			   }
           			fileTask.setStatus(102);
					}else {
						localPath = buildLocalPath(fileTask.getRemoteUrl(), null, true);//本地文件不存在重新生成本地路径
						if (mediaType ==MediaType.voice) {
	           				fileTask.setLocalVoicePath(buildLocalPath(fileTask.getRemoteVoiceUrl(), null, true));
	           			}else {
	           				fileTask.setLocalPath(localPath);
	           			}
						fileTask.setStatus(100);
					}
				   
			}else {//文件路径为空
				if (mediaType ==MediaType.voice) {
       				fileTask.setLocalVoicePath(buildLocalPath(fileTask.getRemoteVoiceUrl(), null, true));
       			}else {
       				fileTask.setLocalPath(buildLocalPath(fileTask.getRemoteUrl(), null, true));
       			}
				fileTask.setStatus(100);
			}
				   break;
			   case 1: //上传
				   if (!TextUtils.isEmpty(fileTask.getRemoteUrl())) { //文件已经被上传，存在网络地址
					   fileTask.setStatus(102);
				   }
				   break;
			   default:
				   break;
			 }
			fileTask.setFileType(mediaType);
		}
		return fileTask;
	}
	
	/**
	 * The prepared task is returned but is not added to the tasks map here.
	 */
	public  FileTaskBean loadTask(String msiUuid,MediaType mediaType) {
		return prepareTask(MessageProviderDao.getInstance().queryFileTask(msiUuid),mediaType);
	}
	
	public void startAsyncTask(String fileUuid,FileTaskListener listener) {
		FileTaskStarter task = new FileTaskStarter(this);
		task.execute(fileUuid,listener);
	}

}
