/*
 * Callbacks FileTaskBean fires for start, progress, success and error, unless silent.
 */
package com.obnovia.srv.im.file;

public interface FileTaskListener {
	void onStart(FileTaskBean task);

	void onProgress(FileTaskBean task, long progress, long total);

	void onSuccess(FileTaskBean task, String result);

	void onError(FileTaskBean task, Throwable e, String msg);
}
