package com.obnovia.xunxin.biz.async;

import android.os.AsyncTask;

import com.obnovia.srv.im.file.FileTaskBean;
import com.obnovia.srv.im.file.FileTaskListener;

class FileTaskStarter extends AsyncTask {
	final FileTransferManager owner;
	
	FileTaskStarter(FileTransferManager ftm) {
		owner = ftm;
	}
	
	/**
	 * args[0] is the file id, and args[1] is an optional listener. Returns false only when the
	 * task is neither registered nor loadable.
	 */
	protected Boolean prepareTask(Object... args) {
		String fileId = String.valueOf(args[0]);
		FileTaskListener listener = args[1] == null ? null : (FileTaskListener) args[1];
		FileTaskBean ftb = owner.getTask(fileId);
		boolean reload = false;
		if (ftb==null) {
			reload = true;
			ftb = owner.loadTask(fileId, owner.mediaType);
			if (ftb == null) return false;
		}
		if (listener != null) {
			ftb.setListener(listener);
			ftb.setSilent(false);
		}
		// an already registered task is not dispatched again
		if (!reload) return true;
		// Registered before dispatch and removed again if dispatch refuses it. A file already
		// there (102) starts no transfer, so its stored status is left to the 2001 reply.
		owner.tasks.put(fileId, ftb);
		boolean guard = owner.dispatchTask(ftb);
		if (!guard) owner.tasks.remove(fileId);
		else if (ftb.getStatus() != 102) owner.updateTaskStatus(fileId, 101, false);
		return true;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return prepareTask(params);
	}
}
