/*
 * Holds a body's MIME type, split once at the first '/' into a media type and a subtype. It also
 * holds the progress object that subclasses update while writing; the object starts as
 * UploadProgress.DEFAULT and setTransferMode replaces it.
 */
package com.obnovia.lib.http.content;

import com.obnovia.lib.http.request.entity.multipart.UploadProgress;

public abstract class AbstractContentBody implements ContentBody
{
	private final String mimeType;
	private final String subtype;
	private final String mediaType;
	protected UploadProgress transferMode = UploadProgress.DEFAULT;

	public AbstractContentBody(String mimeType)
	{
		if (mimeType == null)
		{
			throw new IllegalArgumentException("MIME type may not be null");
		}
		this.mimeType = mimeType;
		// "text/plain" gives media type "text" and subtype "plain", and "a/b/c" splits into "a"
		// and "b/c"; with no slash the whole string is the media type and the subtype is null.
		int i = mimeType.indexOf('/');
		if (i != -1)
		{
			this.mediaType = mimeType.substring(0, i);
			this.subtype = mimeType.substring(i + 1);
		}
		else
		{
			this.mediaType = mimeType;
			this.subtype = null;
		}
	}

	@Override
	public String getMimeType()
	{
		return this.mimeType;
	}

	@Override
	public void setTransferMode(UploadProgress mode)
	{
		this.transferMode = mode;
	}
}
