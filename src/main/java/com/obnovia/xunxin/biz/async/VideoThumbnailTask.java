/*
 * Builds a mini thumbnail for a video file and writes it as a JPEG to thumbnail.jpg in the app
 * cache directory. It then posts message 2005 to FileTransferManager's shared handler with the
 * outcome in the bundle: a success flag, the uuid, the source path and the stored output path.
 */
package com.obnovia.xunxin.biz.async;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

//视频缩略图生成任务
class VideoThumbnailTask implements Runnable {
	private final String path;
	private final String uuid;
	
	final FileTransferManager owner;
	
	VideoThumbnailTask(FileTransferManager owner, String path, String uuid) {
		this.owner = owner;
		this.path = path;
		this.uuid = uuid;
	}

	@Override
	public void run() {
		File dest = null;
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path,  
				Thumbnails.MINI_KIND);
		if (bitmap != null) {
			FileOutputStream fos = null;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.JPEG, 100, baos);
				String parent = owner.context.getCacheDir().getAbsolutePath();
				// The same file name is reused on every run, so any earlier thumbnail is deleted
				// and replaced.
				dest= new File(parent, "thumbnail.jpg");
				if (dest.exists()) dest.delete();
				dest.createNewFile();
				fos = new FileOutputStream(dest);
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				dest = null;
				e.printStackTrace();
			} catch (IOException e) {
				dest = null;
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				dest = null;
				e.printStackTrace();
			} catch (Exception e) {
				// Other exceptions leave dest set, so a path may still be reported.
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// If no thumbnail was written, or getStoredPath gives null or empty, destPath stays empty
		// and compress_success is false.
		String destPath = "";
		if (dest != null ) {
			destPath = owner.getStoredPath(dest.getAbsolutePath());
		}
		
		Message msg = FileTransferManager.handler.obtainMessage();
		msg.what = 2005;
		Bundle data = new Bundle();
		data.putBoolean("compress_success", TextUtils.isEmpty(destPath) ? false : true);
		data.putString("compress_uuid", uuid);
		data.putString("compress_srcpath", path);
		data.putString("compress_outpath", destPath);
		msg.setData(data);
		FileTransferManager.handler.sendMessage(msg);
	}
}
