/*
 * Content that can stream itself to an OutputStream, reports a file name, and takes a progress
 * object that writeTo updates.
 */
package com.obnovia.lib.http.content;

import com.obnovia.lib.http.request.entity.multipart.UploadProgress;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody extends ContentDescriptor
{
	public String getFilename();

	public void setTransferMode(UploadProgress mode);

	public void writeTo(OutputStream out) throws IOException;
}
