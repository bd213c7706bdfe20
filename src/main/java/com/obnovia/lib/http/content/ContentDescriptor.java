/*
 * Describes a body's MIME type, charset, transfer encoding and length.
 */
package com.obnovia.lib.http.content;

public abstract interface ContentDescriptor
{
	public abstract String getMimeType();

	abstract String getCharset();

	abstract String getTransferEncoding();

	public abstract long getContentLength();
}
