/*
 * Tracks one file transfer as a chat message. updateProgress records bytes and notifies,
 * onFileReady stores the finished path and runs process, and fail records an error. process
 * branches on getState(): for 0 it drops a trailing .temp and sets the local path; for 1 it reads
 * filePath as a JSON server reply and copies datas.ori_url into the remote or voice URL by message
 * type. Every listener callback is skipped when no listener is set or silent is true.
 */
package com.obnovia.srv.im.file;

import android.text.TextUtils;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.media.MediaType;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTaskBean extends MessageBean {
	/**
	 * Total expected bytes, passed with progress to onProgress; onFileReady raises progress up to
	 * it.
	 */
	private long totalSize = 0;
	private long progress = 0;
	private String filePath = "";
	private MediaType fileType;
	private FileTaskListener listener = null;
	/**
	 * When true, state still changes but no listener callback runs.
	 */
	private boolean silent = false;

	/**
	 * Acts only for state 0 and a path ending in .temp. replace removes every .temp, so
	 * x.temp.jpg.temp becomes x.jpg. If that file already exists it is adopted; otherwise the
	 * .temp file is renamed to it. On a failed rename filePath keeps its .temp name.
	 */
	private void resolveTempFile() {
		switch (this.getState()) { // 1 完成时， 0 未完成时
		case 0:
			String path = this.filePath;
			if (!TextUtils.isEmpty(path) && path.endsWith(".temp")) {
				path = path.replace(".temp", "");
				File file = new File(path);

				if (file != null && file.exists()) {
					if (fileType == MediaType.voice) {
						this.setLocalVoicePath(path);
					} else {
						this.setLocalPath(path);
					}

					this.filePath = path;
				} else {
					// The stripped file is absent, so fall back to renaming the .temp file into
					// place.
					file = new File(this.filePath);

					if (file != null && file.exists()) {
						if (file.renameTo(new File(path))) {
							if (fileType == MediaType.voice) {
								this.setLocalVoicePath(path);
							} else {
								this.setLocalPath(path);
							}

							this.filePath = path;
						}
					}
				}
			}
			break;
		}
	}

	public void setFileType(MediaType type) {
		this.fileType = type;
	}

	public void setListener(FileTaskListener listener) {
		this.listener = listener;
	}

	public void setSilent(boolean mode) {
		silent = mode;
	}

	public void setTotalSize(long size) {
		totalSize = size;
	}

	public void clearProgress() {
		progress = 0;
		totalSize = 0;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Takes the thumbnail made from a video before its upload (VideoThumbnailTask) as the thumb
	 * the chat list shows, as a file URI; with a thumb set, dispatchTask goes on to upload the
	 * video itself.
	 */
	public void setCompressPath(String path) {
		setThumbUrl("file://" + path);
	}

	/**
	 * Sets status 101 on every call, even when progress is unchanged.
	 */
	public void updateProgress(long progress) {
		this.progress = progress;
		this.setStatus(101);
		if (listener != null && !silent) {
			listener.onProgress(this, progress, totalSize);
		}
	}

	public void onFileReady(String path) {
		filePath = path;
		// Only lifts progress to totalSize; a progress already above it is left as is.
		if (progress != totalSize) {
			if (progress < totalSize) {
				progress = totalSize;
			}
		}
		process();
		if (listener != null && !silent) {
			// The listener always gets the path with .temp stripped, whether or not process
			// renamed the file.
			if (path.endsWith(".temp")) {
				listener.onSuccess(this, path.replace(".temp", ""));
			} else {
				listener.onSuccess(this, path);
			}
		}
	}

	/**
	 * The error text is stored through setFileKey and status set to 3 before the listener hears of
	 * it.
	 */
	public void fail(String errorMsg) {
		this.setFileKey(errorMsg);
		this.setStatus(3);
		if (listener != null && !silent) {
			listener.onError(this, null, errorMsg);
		}
	}

	public void notifyStart() {
		if (listener != null && !silent) {
			listener.onStart(this);
		}
	}

	/**
	 * Does nothing for an empty filePath. In state 1 filePath holds the server reply, not a path:
	 * {"result":"0","datas":{"ori_url":"u"}} yields url u, while any other result leaves url empty
	 * and fails below.
	 */
	public void process() {

		if (!TextUtils.isEmpty(filePath)) {
			switch (this.getState()) { // 1 完成时， 0 未完成时
			case 0:
				resolveTempFile();
				setLocalPath(filePath);
				setStatus(102);
				break;
			case 1:
				String url = "";
				try {
					JSONObject obj = new JSONObject(filePath);
					if (obj.isNull("result") == false) {
						if (obj.getString("result").equals("0")) {
							if (obj.isNull("datas") == false) {
								JSONObject jo = obj.getJSONObject("datas");
								if (jo.isNull("ori_url") == false) {
									url = jo.getString("ori_url");
								}

							}
						}
					}
				} catch (JSONException e) {
					AppLogger.e(e);
					// A parse failure fails the task, and the break skips the type switch.
					fail("发送失败，JSON解析异常");
					break;
				}

				// Types 1-3 and 8 need a URL; any other type gets neither a URL nor a status
				// change.
				switch (this.getType()) {
				case 1:
				case 2:
				case 3:
					if (!TextUtils.isEmpty(url)) {
						setRemoteUrl(url);
						setStatus(102);
					} else {
						fail("发送照片失败(S)，网络异常(无响应)，请稍后重试。");
					}
					break;
				case 8:
					if (!TextUtils.isEmpty(url)) {
						// Type 8 voice tasks store the URL as the voice URL.
						if (this.fileType == MediaType.voice) {
							setRemoteVoiceUrl(url);
						} else {
							setRemoteUrl(url);
						}
						
						setStatus(102);
					} else {
						fail("发送照片失败(S)，网络异常(无响应)，请稍后重试。");
					}
					break;
				}
				break;
			}
		}
	}
}
