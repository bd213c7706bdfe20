/*
 * Turns text into QR code bitmaps with zxing's MultiFormatWriter, using the UTF-8 character set.
 * encodeQrCode paints every module of the encoded matrix opaque black or white.
 * encodeQrCodeCropped trims the margin, leaves light modules transparent, and rescales the trimmed
 * image to the requested dimension through scaleBitmap.
 */
package com.obnovia.xunxin.capture.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
* QR code bitmap helpers built on the zxing API.
*/
public final class QrCodeBitmaps {
	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		Matrix matrix = new Matrix();
		// uniform scale from the source size (width) to the target size (height)
		float sx = (float)(height*1.0/(width*1.0));
		matrix.postScale(sx, sx);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}
	
	// 二维码编码
	public static Bitmap encodeQrCode(String contents, int dimension) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
		MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
		// zxing can return a matrix larger than dimension when the code needs more modules, so the
		// loops use the matrix's own size.
		BitMatrix matrix = qrCodeWriter.encode(contents,
				BarcodeFormat.QR_CODE, dimension, dimension, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Row-major index: pixel (x, y) sits at y * width + x, matching the stride
					// passed to setPixels.
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;  
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap; // 返回位图
	}
	
	/**
	 * 二维码编码(另一个图像尺寸的算法)
	 */
	public static Bitmap encodeQrCodeCropped(String contents, int dimension) throws WriterException {  
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();  
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();  
        BitMatrix matrix = qrCodeWriter.encode(contents, BarcodeFormat.QR_CODE,  
                dimension, dimension, hints);  
        int width = matrix.getWidth();  
        int height = matrix.getHeight();  
        int pixelColorBlackBound = 0;  
        boolean isExsist = false;  
        // Scans columns left to right for the first dark module. The bound is set one column
        // before it, so one margin column survives. A matrix with no dark module leaves the bound
        // at 0 and nothing is trimmed.
        for (int i = 0; i < width; i++) {  
            for (int j = 0; j < height; j++) {  
                if (matrix.get(i, j)) {  
                    pixelColorBlackBound = i - 1;  
                    isExsist = true;  
                    break;  
                }  
            }  
            if (isExsist) {  
                break;  
            }  
        }  
        // The same bound is trimmed from every side, which relies on the square, centred matrix.
        // For example, a width of 300 with the first dark column at 20 gives a bound of 19 and a
        // 262 by 262 image.
        int currentWidth = width - pixelColorBlackBound * 2;  
        int currentHeight = height - pixelColorBlackBound * 2;  
        int[] pixels = new int[currentWidth * currentHeight];  
        // Only dark modules are written. The rest stay 0, which is fully transparent in ARGB_8888.
        for (int i = pixelColorBlackBound; i < currentWidth+pixelColorBlackBound; i++)   
        {  
            for (int j = pixelColorBlackBound; j < currentHeight+pixelColorBlackBound; j++) {  
                if (matrix.get(i, j)) {
                    pixels[(j - pixelColorBlackBound) * currentWidth + (i - pixelColorBlackBound)] = 0xFF000000;  
                }  
            }  
        }  
        Bitmap bitmap = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.ARGB_8888);  
        bitmap.setPixels(pixels, 0, currentWidth, 0, 0, currentWidth, currentHeight); 
        // Passing currentWidth and dimension scales by dimension/currentWidth, so the 262-pixel
        // example comes back as a 300 by 300 bitmap.
        return scaleBitmap(bitmap,currentWidth,dimension);  
    } 
}
