/*
 * Holds fixed groups of ZXing barcode formats, each built in a static initializer, for use as
 * decoding hints. The one-dimensional group copies the product group first, so its block must stay
 * after the product block.
 */
package com.obnovia.xunxin.capture.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

/** 
 * 类描述： 解码格式
 */
final class DecodeFormats {

    private static final Pattern COMMA_PATTERN = Pattern.compile(",");
    
    static final Vector PRODUCT_FORMATS;
    static {
    	PRODUCT_FORMATS = new Vector(5);
    	PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
    	PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
    	PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
    	PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);
    	PRODUCT_FORMATS.add(BarcodeFormat.RSS_14);
    }
    
    static final Vector ONE_D_FORMATS;
    static {
    	// Capacity is 5 + 4 = 9: the five product formats plus four more one-dimensional formats.
    	ONE_D_FORMATS = new Vector(PRODUCT_FORMATS.size() + 4);
    	ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    	ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
    	ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
    	ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
    	ONE_D_FORMATS.add(BarcodeFormat.ITF);
    }
    
    static final Vector QR_FORMATS;
    static {
    	QR_FORMATS = new Vector(1);
    	QR_FORMATS.add(BarcodeFormat.QR_CODE);
    }
    
    static final Vector DATA_MATRIX_FORMATS;
    static {
    	DATA_MATRIX_FORMATS = new Vector(1);
    	DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    }
}
