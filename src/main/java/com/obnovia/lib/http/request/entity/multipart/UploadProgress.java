package com.obnovia.lib.http.request.entity.multipart;

import com.obnovia.lib.http.download.core.handler.ProgressListener;

/**
 * Counts the bytes a part body has written and reports them. DEFAULT reports to no one.
 */
public class UploadProgress {
	public static final UploadProgress DEFAULT = new UploadProgress(null, 0);

	private final ProgressListener listener;

	public final long total;

	public long transferred;

	public UploadProgress(ProgressListener listener, long total) {
		this.listener = listener;
		this.total = total;
	}

	/** False when the listener asks to stop. */
	public boolean onProgress(boolean asap) {
		return listener == null || listener.reportProgress(transferred, total, asap);
	}
}
