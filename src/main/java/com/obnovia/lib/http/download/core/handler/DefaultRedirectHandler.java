package com.obnovia.lib.http.download.core.handler;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

/**
 * Follows a redirect with a GET of its Location header; the redirect's own body is discarded.
 */
public class DefaultRedirectHandler implements RedirectHandler {

	@Override
	public HttpRequestBase getRedirectRequest(HttpResponse response) {
		Header location = response.getFirstHeader("Location");
		if (location == null) {
			return null;
		}
		try {
			if (response.getEntity() != null) {
				EntityUtils.consume(response.getEntity());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new HttpGet(location.getValue());
	}
}
