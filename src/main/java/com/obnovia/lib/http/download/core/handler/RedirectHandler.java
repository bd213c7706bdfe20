package com.obnovia.lib.http.download.core.handler;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Builds the request that follows a redirect reply, or null when it cannot be followed.
 */
public interface RedirectHandler {
	public HttpRequestBase getRedirectRequest(HttpResponse response);
}
