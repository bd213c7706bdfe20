/*
 * Downscales and re-encodes local images as JPEG in the background, writing each one to a
 * compressimage folder under the storage path. The written paths then go to an
 * ImageCompressListener on the UI thread. Only the first execute argument, a list of file paths,
 * is read.
 */
package com.obnovia.xunxin.biz.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.obnovia.lib.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressTask extends AsyncTask 
{
	private Context context = null;
	private ImageCompressListener listener = null;
	
	public ImageCompressTask(Context ctxToUse) {
		context = ctxToUse;
	}
	
	protected List<String> compressImages(List<String>... args)
	{
		List<String> compressFiles = new ArrayList<String>();
		
		String tempPath = AppUtils.getStoragePath() + File.separator 
				+ "ysx" + File.separator + "compressimage" + File.separator;
		File tempfile = new File(tempPath);
		
		if(!tempfile.exists()) tempfile.mkdirs();
		
		for(int i=0; i<args[0].size(); i++)
		{
			// Paths beginning with http are skipped and left out of the result list.
			if(args[0].get(i).indexOf("http") == 0) continue;
			
			BitmapFactory.Options option = new BitmapFactory.Options();
			float picWidth = 720f;
			float picHeight = 1280f;
			
			// A bounds-only decode fills outWidth and outHeight without loading pixels.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(args[0].get(i), option);
			option.inJustDecodeBounds = false;	
			int imgWidth = option.outWidth;
			int imgHeight = option.outHeight;
			float scale = 1;
			if(imgWidth > picWidth || imgHeight > picHeight)
			{
				float scaleWidth = imgWidth/picWidth;
				float scaleHeight = imgHeight/picHeight;
				if (scaleWidth >= scaleHeight){
					scale = scaleWidth;
				} else if (scaleHeight > scaleWidth){
					scale = scaleHeight;
				}
			}
			// The larger ratio becomes the sample size, truncated: 3000x2000 gives 4.17 and 1.56,
			// so 4; 1080x1920 gives 1.5 and so 1, no subsampling.
			option.inSampleSize = (int)scale;
			
			String outPath = tempPath;
			Bitmap bitmap = BitmapFactory.decodeFile(args[0].get(i),  option);
			if(bitmap == null) continue;
			// The output name is cps plus the last path segment, so /sdcard/DCIM/a.jpg becomes
			// cpsa.jpg in the temp folder.
			String[] strtmps = args[0].get(i).split("/");
			outPath += "cps" + strtmps[strtmps.length-1];
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int options = 100;
			// Re-encodes at falling quality while the JPEG is over 100 KB by integer division,
			// that is 103424 bytes or more. The last quality tried is 10; options then drops to 5
			// and the loop stops.
			while (baos.toByteArray().length / 1024 > 100) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				options -= 5;
				if(options < 10) break;
			}
			
			File file = new File(outPath);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				baos.writeTo(out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				if(out != null) try { out.close(); } catch (Exception ignored) {}
				// A failed write drops this image from the result and moves on to the next path.
				continue;
			}
			
			compressFiles.add(outPath);
		}
		
		return compressFiles;
	}
	
	public void setListener(ImageCompressListener iclistener)
	{
		listener = iclistener;
	}
	
	protected void deliverResult(List<String> result)
	{
		super.onPostExecute(result);
		if(listener != null)
		if(result == null) listener.onFailure();
		else listener.onSuccess(result);
	}
	
	@Override
	protected Object doInBackground(Object... args) 
	{
		return compressImages((List<String>[]) args);
	}
	
	@Override
	protected void onPostExecute(Object result) 
	{
		deliverResult((List<String>) result);
	}
}
