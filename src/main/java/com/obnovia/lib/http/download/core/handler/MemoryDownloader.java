package com.obnovia.lib.http.download.core.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;

/**
 * Reads a response body into a String, in the charset the reply names (UTF-8 if none). url
 * names the download; it is not read.
 */
public class MemoryDownloader {

	public Object handleEntity(HttpEntity entity, ProgressListener listener, String url)
			throws IOException {
		long total = entity.getContentLength();
		long current = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = entity.getContent();
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				if (listener != null && !listener.reportProgress(current, total, false)) {
					break;
				}
			}
		} finally {
			in.close();
		}
		ContentType type = ContentType.get(entity);
		String charset = type != null && type.getCharset() != null ? type.getCharset().name() : "UTF-8";
		return new String(out.toByteArray(), charset);
	}
}
