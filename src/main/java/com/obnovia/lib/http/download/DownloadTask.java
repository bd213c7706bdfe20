/*
 * Runs a prepared HTTP request in the background and stores the body either in a file, optionally
 * resumed with a Range header, or in memory. doInBackground takes the request, a file path or
 * null, and a resume flag; it retries through the client's retry handler and follows 302
 * redirects. Each event goes through publishProgress with a flag in the first slot (1 start, 2
 * progress, 3 failure, 4 success), and onProgressUpdate forwards it to the ResponseHandler on the
 * UI thread. The downloaders call reportProgress, which throttles updates.
 */
package com.obnovia.lib.http.download;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.obnovia.lib.http.download.core.handler.DefaultRedirectHandler;
import com.obnovia.lib.http.download.core.handler.FileDownloader;
import com.obnovia.lib.http.download.core.handler.MemoryDownloader;
import com.obnovia.lib.http.download.core.handler.ProgressListener;
import com.obnovia.lib.http.download.core.handler.RedirectHandler;
import com.obnovia.lib.util.AppLogger;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public class DownloadTask extends AsyncTask implements
		ProgressListener {
	private final AbstractHttpClient httpClient;

	private final HttpContext httpContext;

	private final MemoryDownloader memoryDownloader;

	private final FileDownloader fileDownloader;

	private final ResponseHandler callback;

	private boolean saveToFile;

	private RedirectHandler redirectHandler;

	/**
	 * Kept across loop turns and passed to the retry handler as the execution count, so the first
	 * failure counts as 1.
	 */
	private int retryCount;
	private String filePath = null;
	private boolean resume = false;
	private String url;
	private boolean cancelled = false;

	public DownloadTask(AbstractHttpClient httpClient,
			HttpContext httpContext, String url, ResponseHandler callback) {
		this.memoryDownloader = new MemoryDownloader();
		this.fileDownloader = new FileDownloader();
		this.retryCount = 0;
		this.httpClient = httpClient;
		this.httpContext = httpContext;
		this.callback = callback;
		this.url = url;
	}

	private void handleResponse(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		// Any status below 300 counts as success, including 206 for a resumed range.
		if (status.getStatusCode() < 300) {
			Object entity = null;
			try {
				HttpEntity httpEntity = response.getEntity();
				if (httpEntity != null) {
					this.lastProgressTime = SystemClock.uptimeMillis();
					if (this.saveToFile) { // save file
						entity = this.fileDownloader.handleEntity(httpEntity, this,
								this.filePath, this.resume);
					} else { // save memory
						entity = this.memoryDownloader.handleEntity(httpEntity, this,
								this.url);
					}
				}
				this.publishProgress(Integer.valueOf(4), entity);
			} catch (IOException ioe) {
				this.publishProgress(Integer.valueOf(3), ioe, ioe.getMessage());
			}
		} else if (status.getStatusCode() == 302) {
			if (null == this.redirectHandler) {
				this.redirectHandler = new DefaultRedirectHandler();
			}
			final HttpRequestBase subRequest = this.redirectHandler
					.getRedirectRequest(response);
			// When no redirect request is produced, neither success nor failure is published.
			if (subRequest != null) {
				try {
					HttpResponse subResponse = this.httpClient.execute(
							subRequest, this.httpContext);
					if (!this.isCancelled()) {
						this.handleResponse(subResponse);
					}
				} catch (IOException ioe) {
					this.publishProgress(Integer.valueOf(3), ioe, ioe.getMessage());
				}
			}
		} else {
			String error = "response status error code:"
					+ status.getStatusCode();
			// 416 on a resume means the requested start offset lies at or past the end of the
			// resource, for example when the file is already complete.
			if (status.getStatusCode() == 416 && this.resume) {
				error += " \n maybe you have download complete.";
			}
			this.publishProgress(Integer.valueOf(3), new HttpResponseException(status.getStatusCode(),
					status.getReasonPhrase()), error);
		}
	}

	private void executeRequest(HttpRequestBase request) throws IOException {
		// resumable download
		if (this.resume && this.filePath != null) {
			File filePathFile = new File(this.filePath);
			long fileLength = 0L;
			// For example, an existing 1024-byte file sends "bytes=1024-", asking for everything
			// from offset 1024 onward.
			if (filePathFile.isFile() && filePathFile.exists()) {
				fileLength = filePathFile.length();
			}
			if (fileLength > 0L) {
				request.setHeader("RANGE", "bytes=" + fileLength + "-");
			}
		}
		IOException ioe = null;
		HttpRequestRetryHandler retryHandler = this.httpClient
				.getHttpRequestRetryHandler();
		boolean retry = true;
		// The loop ends by returning after one execute call, or when the retry handler refuses.
		// UnknownHostException is reported at once with no retry, and NullPointerException or any
		// other exception is wrapped in an IOException so the handler can judge it.
		while (retry) {
			try {
				if (!this.isCancelled()) {
					HttpResponse response = this.httpClient.execute(request,
							this.httpContext);
					if (!this.isCancelled()) {
						this.handleResponse(response);
					}
				}
				return;
			} catch (UnknownHostException e) {
				this.publishProgress(Integer.valueOf(3), e,
						"unknownHostException："
								+ "can't resolve host");
				return;
			} catch (IOException e) {
				ioe = e;
				retry = retryHandler.retryRequest(ioe, ++this.retryCount,
						this.httpContext);
			} catch (NullPointerException e) {
				ioe = new IOException("NPE in HttpClient" + e.getMessage());
				retry = retryHandler.retryRequest(ioe, ++this.retryCount,
						this.httpContext);
			} catch (Exception e) {
				ioe = new IOException("Exception" + e.getMessage());
				retry = retryHandler.retryRequest(ioe, ++this.retryCount,
						this.httpContext);
			}
		}
		if (ioe != null) {
			// The last failure is rethrown to doInBackground, which publishes it as flag 3.
			throw ioe;
		} else {
			throw new IOException("未知网络错误");
		}
	}

	public void setRedirectHandler(final RedirectHandler redirectHandler) {
		this.redirectHandler = redirectHandler;
	}

	private long lastProgressTime;

	/**
	 * Returns false to tell the downloader to stop. asap skips throttling; otherwise at most one
	 * update is sent per interval. For example, with 1000 ms and the last update at 5000, a call
	 * at 5600 is dropped and a call at 6000 is sent.
	 */
	@Override
	public boolean reportProgress(long current, long total, boolean asap) {
		if (this.cancelled || this.isCancelled()) {
			return false;
		}
		if (this.callback != null && this.callback.isEnabled()) {
			if (asap) {
				this.publishProgress(Integer.valueOf(2), current, total);
			} else {
				long uptime = SystemClock.uptimeMillis();
				if (uptime - this.lastProgressTime >= this.callback
						.getInterval()) {
					this.lastProgressTime = uptime;
					this.publishProgress(Integer.valueOf(2), current, total);
				}
			}
		}
		return !(this.cancelled || this.isCancelled());
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Without exactly three params, filePath, saveToFile and resume keep their defaults, and
		// params[0] is still used as the request.
		if ((params) != null && params.length == 3) {
			this.filePath = params[1] == null ? null : String.valueOf(params[1]);
			saveToFile = (filePath != null);
			this.resume  = (Boolean)params[2];
		}
		try {
			this.publishProgress(Integer.valueOf(1));
			this.executeRequest((HttpRequestBase) params[0]);
		} catch (IOException e) {
			this.publishProgress(Integer.valueOf(3), e, e.getMessage());
		} finally {
			// Runs after all attempts, so the client passed in cannot serve another request
			// afterwards.
			this.httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	@SuppressWarnings("boxing")
	@Override
	protected void onProgressUpdate(Object... values) {
		int flag = Integer.valueOf(String.valueOf(values[0])).intValue();
		int count = values.length;
		switch (flag) {
		case 1:
			if (this.callback != null) {
				this.callback.onStart();
			}
			break;

		case 2:
			if (this.callback != null && count >= 3) {
				this.callback.onProgress(Long.valueOf(String.valueOf(values[1])),
						Long.valueOf(String.valueOf(values[2])));
			}
			break;

		case 3:
			if (this.callback != null) {
				if (count >= 3) {
					try{
						// The failure payload is (Throwable, String); a payload of other types is
						// caught and printed instead of being thrown on the UI thread.
						this.callback.onFailure((Throwable) values[1], (String) values[2]);
					}catch(ClassCastException e){
						e.printStackTrace();
					}
				}
				if(count>=2&&values[1]!=null){
					AppLogger.logDebugAndSave("failure Throwable ="+values[1].toString());
				}
				if(count>=3&&values[2]!=null){
					AppLogger.logDebugAndSave("failure values="+values[2].toString());
				}
			}
			break;

		case 4:
			if (count >= 2 && this.callback != null) {
				try{
					// Receives whatever the downloader returned, or null when the response had no
					// entity.
					this.callback.onSuccess(values[1]);
				} catch(ClassCastException e){
					e.printStackTrace();
				}
				if(values[1]!=null){
					AppLogger.logDebugAndSave("success result="+values[1].toString());
				}
			}
			break;
		default:
			break;
		}
		super.onProgressUpdate(values);
	}
}
