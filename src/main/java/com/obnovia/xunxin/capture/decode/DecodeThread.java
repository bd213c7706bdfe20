/*
 * Runs a background Looper thread that owns the DecodeHandler. It builds the ZXing hint table up
 * front from the requested formats, character set and result-point callback. getHandler blocks
 * callers on a latch until run has created the handler, so the thread must be started before
 * getHandler is used.
 */
package com.obnovia.xunxin.capture.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.obnovia.xunxin.capture.camera.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/** 
 * 类描述： 解码线程管理类
 */
final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Hashtable hints;
	private Handler handler;
	private final CountDownLatch handlerInitLatch;

	DecodeThread(CaptureActivity activity,
			Vector decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {

		this.activity = activity;
		handlerInitLatch = new CountDownLatch(1);

		hints = new Hashtable(3);

		// 未指定格式时使用全部一维码、二维码和 DataMatrix 格式
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			Vector decodeFormatsTemp = new Vector();
			decodeFormatsTemp.addAll(DecodeFormats.ONE_D_FORMATS);
			decodeFormatsTemp.addAll(DecodeFormats.QR_FORMATS);
			decodeFormatsTemp.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormatsTemp);
		} else {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}

		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Hashtable rejects null values, so a null callback makes the constructor throw
		// NullPointerException.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				resultPointCallback);
	}

	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		// prepare must come before the handler is created so the handler binds to this thread's
		// looper. countDown runs only after the field is assigned, so waiters in getHandler see
		// the handler.
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}

}
