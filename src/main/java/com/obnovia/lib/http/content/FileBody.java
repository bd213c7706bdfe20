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

	public FileBody(File paramFile, String paramString)
	{
		this(paramFile, paramString, null);
	}

	public FileBody(File paramFile, String paramString1, String paramString2)
	{
		this(paramFile, null, paramString1, paramString2);
	}

	/**
	 * Arguments are file, file name, MIME type and charset; a null name falls back to the file's
	 * own name, and a null MIME type makes the superclass throw.
	 */
	public FileBody(File paramFile, String paramString1, String paramString2, String paramString3)
	{
		super(paramString2);
		if (paramFile == null)
			throw new IllegalArgumentException("File may not be null");
		this.file = paramFile;
		if (paramString1 != null)
		{
			this.filename = paramString1;
		}
		else
		{
			this.filename = paramFile.getName();
		}
		this.charset = paramString3;
	}

	@Override
	public void writeTo(OutputStream paramOutputStream) throws IOException
	{
		if (paramOutputStream == null)
			throw new IllegalArgumentException("Output stream may not be null");
		// The file is opened afresh on every call, and the finally block closes it even when the
		// copy stops early.
		InputStream inputStream = new FileInputStream(this.file);

		try
		{
			byte[] arrayOfByte = new byte[4096];
			int j = -1;
			while ((j = inputStream.read(arrayOfByte)) != -1)
			{
				paramOutputStream.write(arrayOfByte, 0, j);
				// Progress counts bytes after each chunk of up to 4096; this method adds to the
				// counter without resetting it, so writing twice keeps counting.
				this.transferMode.transferred += j;

				// 进度回调返回 false 时中止传输
				if (!this.transferMode.onProgress(false))
				{
					// Aborting leaves the output partly written and skips the flush.
					throw new IOException("stop");
				}

			}
			paramOutputStream.flush();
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
		// Read from the file on each call; File.length gives 0 for a missing file.
		return this.file.length();
	}
}
