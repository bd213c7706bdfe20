package com.obnovia.lib.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.http.content.FileBody;
import com.obnovia.lib.http.download.DataCallback;
import com.obnovia.lib.http.download.DownloadTask;
import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.http.download.RetryHandler;
import com.obnovia.lib.http.download.core.handler.ProgressListener;
import com.obnovia.lib.http.request.entity.multipart.UploadProgress;
import com.obnovia.lib.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;

/**
 * Uploads local files to the file server (a multipart POST to upload.php, which answers
 * {"result":0,"datas":{"ori_url":"http://..."}}) and downloads files into a folder on the SD card.
 * Callbacks run on the main thread. Several callers name an upload "download" (a local path and
 * an upload callback); those overloads upload too.
 */
public class FileDownloader {

	private static FileDownloader instance;

	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private String uploadUrl = ServerConfig.getServerUrl() + "/upload.php";

	private String baseDir = AppUtils.getSdCardPath() + File.separator + "ysx";

	public static FileDownloader getInstance() {
		if (instance == null)
			instance = new FileDownloader();
		return instance;
	}

	/** Sets the upload URL and the download folder (dirName under the SD card). */
	public void init(Context context, String uploadUrl, String dirName) {
		this.uploadUrl = uploadUrl;
		this.baseDir = AppUtils.getSdCardPath() + File.separator + dirName;
	}

	public void setBaseDir(Context context, String uploadUrl, String dirName) {
		init(context, uploadUrl, dirName);
	}

	/**
	 * Downloads url into the folder as its last path segment plus ".temp" (target, when given,
	 * is the file's full path). The callback gets the File.
	 */
	public void download(String url, String target, ResponseHandler callback) {
		if (target == null) {
			String[] parts = url.split("/");
			target = baseDir + File.separator + parts[parts.length - 1] + ".temp";
		}
		startDownload(url, target, false, callback);
	}

	/** key names the transfer only. */
	public void download(String url, String key, String target, ResponseHandler callback) {
		download(url, target, callback);
	}

	/** Starts a GET of url into target on the AsyncTask pool; resume asks only for the rest. */
	static void startDownload(String url, String target, boolean resume, ResponseHandler callback) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		DefaultHttpClient client = new DefaultHttpClient(params);
		client.setHttpRequestRetryHandler(new RetryHandler(3));
		new DownloadTask(client, new BasicHttpContext(), url, callback).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new HttpGet(url), target, Boolean.valueOf(resume));
	}

	/** Uploads one file; the callback gets the server's reply text. */
	public void upload(final String path, final ResponseHandler callback) {
		final String url = uploadUrl;
		new Thread() {
			@Override
			public void run() {
				mainHandler.post(new Runnable() {
					public void run() {
						callback.onStart();
					}
				});
				try {
					final String reply = post(url, path, null, new ProgressListener() {
						public boolean reportProgress(final long current, final long total, boolean asap) {
							mainHandler.post(new Runnable() {
								public void run() {
									callback.onProgress(current, total);
								}
							});
							return true;
						}
					});
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onSuccess(reply);
						}
					});
				} catch (final IOException e) {
					e.printStackTrace();
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	public void uploadFile(String path, ResponseHandler callback) {
		upload(path, callback);
	}

	public void uploadImage(String path, ResponseHandler callback) {
		upload(path, callback);
	}

	public void download(String path, ResponseHandler callback) {
		upload(path, callback);
	}

	/**
	 * Uploads every local path of the list, in order, one request each; entries that are already
	 * URLs are kept. The callback gets the list with each local path replaced by its ori_url
	 * (onList(list)), or on the first failure the original list and the reason
	 * (onList(list, reason)).
	 */
	public void uploadFiles(final List paths, final DataCallback callback) {
		final String url = uploadUrl;
		new Thread() {
			@Override
			public void run() {
				final List<String> urls = new ArrayList<String>();
				try {
					for (Object item : paths) {
						final String path = (String) item;
						if (path.toLowerCase().startsWith("http")) {
							urls.add(path);
							continue;
						}
						String reply = post(url, path, null, new ProgressListener() {
							public boolean reportProgress(final long current, final long total, boolean asap) {
								mainHandler.post(new Runnable() {
									public void run() {
										callback.onProgress(path, current, total);
									}
								});
								return true;
							}
						});
						String remote = ResponseHandler.parseOriginalUrl(reply);
						if (remote.length() == 0) {
							throw new IOException("upload failed: " + reply);
						}
						urls.add(remote);
					}
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onList(urls);
						}
					});
				} catch (final IOException e) {
					e.printStackTrace();
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onList(paths, e.getMessage());
						}
					});
				}
			}
		}.start();
	}

	public void download(List paths, DataCallback callback) {
		uploadFiles(paths, callback);
	}

	public void downloadImages(List paths, DataCallback callback) {
		uploadFiles(paths, callback);
	}

	/**
	 * POSTs one file as multipart/form-data (part "file", named name or the file's own name) and
	 * returns the reply text. A reply other than 200 throws HttpResponseException.
	 */
	static String post(String uploadUrl, String path, String name, ProgressListener listener)
			throws IOException {
		File file = new File(path);
		if (!file.isFile()) {
			throw new IOException("no such file: " + path);
		}
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		FileBody body = new FileBody(file, name == null || name.length() == 0 ? null : name,
				mime != null ? mime : "application/octet-stream", null);
		body.setTransferMode(new UploadProgress(listener, file.length()));
		String boundary = "----XunXin" + System.currentTimeMillis();
		byte[] head = ("--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + body.getFilename() + "\"\r\n"
				+ "Content-Type: " + body.getMimeType() + "\r\n"
				+ "Content-Transfer-Encoding: binary\r\n\r\n").getBytes("UTF-8");
		byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(60000);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode((int) (head.length + body.getContentLength() + tail.length));
			OutputStream out = conn.getOutputStream();
			try {
				out.write(head);
				body.writeTo(out);
				out.write(tail);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != 200) {
				throw new HttpResponseException(code, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					reply.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return new String(reply.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
