/*
 * Decides whether HttpClient retries a failed request, and waits one second before each retry it
 * allows.
 */
package com.obnovia.lib.http.download;

import android.os.SystemClock;

import com.obnovia.lib.util.AppLogger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

public class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries;
	/**
	 * Classes listed here lead to a retry; nonRetryExceptions holds the ones that stop it.
	 */
	private static HashSet noRetryExceptions = new HashSet();

	public RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	private static HashSet nonRetryExceptions = new HashSet();

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		Boolean sentAttribute = (Boolean) context
				.getAttribute("http.request_sent");
		boolean sent = sentAttribute != null && sentAttribute.booleanValue();
		boolean retry;
		// The count starts at 1, so with maxRetries 3, counts 1 to 3 may retry and count 4 stops.
		if (executionCount > this.maxRetries) {
			retry = false;
		} else if (RetryHandler.nonRetryExceptions.contains(exception
						.getClass())) {
			// Reached only on an exact class match, so subclasses are not covered;
			// SocketTimeoutException, a subclass of InterruptedIOException, passes this check.
			retry = false;
		} else if (RetryHandler.noRetryExceptions.contains(exception.getClass())) {
			// Every branch after the first two sets retry to true.
			retry = true;
		} else if (!sent) {
			retry = true;
		} else {
			retry = true;
		}

		if (retry) {
			try {
				final HttpUriRequest uriRequest = (HttpUriRequest) context
						.getAttribute("http.request");
				// A POST, or a context without the request, is never retried.
				if (uriRequest == null || "POST".equals(uriRequest.getMethod())) {
					retry = false;
				}
			} catch (Exception e) {
				AppLogger.logException("retry error", e);
				retry = false;
			}
		}

		if (retry) {
			// Blocks the calling thread for one second before the next attempt.
			SystemClock.sleep(1000L);
		} else {
			exception.printStackTrace();
		}

		return retry;
	}

	static {
		noRetryExceptions.add(NoHttpResponseException.class);
		noRetryExceptions.add(UnknownHostException.class);
		noRetryExceptions.add(SocketException.class);
		noRetryExceptions.add(ClientProtocolException.class);

		nonRetryExceptions.add(InterruptedIOException.class);
		nonRetryExceptions.add(SSLHandshakeException.class);
	}

}
