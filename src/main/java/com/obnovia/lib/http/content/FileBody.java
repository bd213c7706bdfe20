/*
 * Streams a file's bytes as a body in 4096-byte chunks, adding each chunk's size to the progress
 * object and stopping when its callback returns false. The constructors all chain down to the
 * four-argument one, which defaults the file name to the file's own name; the one-argument form
 * uses application/octet-stream as the MIME type.
 */
package com.obnovia.lib.http.content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody extends AbstractContentBody
{
	private final File file;
	private final String charset;
	private final String filename;

	public FileBody(File file)
	{
		this(file, "application/octet-stream");
	}

	public FileBody(File file, String mimeType)
	{
		this(file, mimeType, null);
	}

	public FileBody(File file, String mimeType, String charset)
	{
		this(file, null, mimeType, charset);
	}

	public FileBody(File file, String filename, String mimeType, String charset)
	{
		// super runs first, so a null MIME type is rejected before the null file check.
		super(mimeType);
		if (file == null)
			throw new IllegalArgumentException("File may not be null");
		this.file = file;
		if (filename != null)
		{
			this.filename = filename;
		}
		else
		{
			this.filename = file.getName();
		}
		this.charset = charset;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException
	{
		if (out == null)
			throw new IllegalArgumentException("Output stream may not be null");
		// The file is opened again on each call, and the finally block closes it even when the
		// progress callback aborts the copy.
		InputStream inputStream = new FileInputStream(this.file);

		try
		{
			byte[] buffer = new byte[4096];
			int count = -1;
			while ((count = inputStream.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
				this.transferMode.transferred += count;

				// 进度回调返回 false 时中止传输
				if (!this.transferMode.onProgress(false))
				{
					throw new IOException("stop");
				}

			}
			out.flush();
		}
		finally
		{
			inputStream.close();
		}
	}

	@Override
	public String getCharset()
	{
		return this.charset;
	}

	@Override
	public String getFilename()
	{
		return this.filename;
	}

	@Override
	public String getTransferEncoding()
	{
		return "binary";
	}

	@Override
	public long getContentLength()
	{
		// Read from the file system on each call; File.length gives 0 for a file that does not
		// exist.
		return this.file.length();
	}
}
