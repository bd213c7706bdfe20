package com.obnovia.lib.http.download.core.handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * Writes a response body to a file and returns the File. With resume the body is appended to
 * what the file already holds (the request asked only for the rest).
 */
public class FileDownloader {

	public Object handleEntity(HttpEntity entity, ProgressListener listener, String target,
			boolean resume) throws IOException {
		File file = new File(target);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		long current = 0;
		FileOutputStream out;
		if (resume && file.exists()) {
			current = file.length();
			out = new FileOutputStream(file, true);
		} else {
			out = new FileOutputStream(file);
		}
		InputStream in = null;
		try {
			in = entity.getContent();
		} finally {
			if (in == null) {
				out.close();
			}
		}
		long total = entity.getContentLength() + current;
		try {
			if (listener != null && !listener.reportProgress(current, total, true)) {
				return file;
			}
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				if (listener != null && !listener.reportProgress(current, total, false)) {
					return file;
				}
			}
			out.flush();
			if (listener != null) {
				listener.reportProgress(current, total, true);
			}
		} finally {
			in.close();
			out.close();
		}
		return file;
	}
}
