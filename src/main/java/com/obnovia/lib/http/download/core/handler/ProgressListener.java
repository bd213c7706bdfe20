package com.obnovia.lib.http.download.core.handler;

/**
 * Told how many bytes have moved so far. asap asks for the report to reach the user now rather
 * than at the next interval. Returning false stops the transfer.
 */
public interface ProgressListener {
	public boolean reportProgress(long current, long total, boolean asap);
}
