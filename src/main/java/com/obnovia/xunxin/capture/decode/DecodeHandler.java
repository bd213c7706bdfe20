package com.obnovia.xunxin.capture.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obnovia.xunxin.capture.camera.CameraManager;
import com.obnovia.xunxin.capture.camera.CaptureActivity;
import com.obnovia.xunxin.capture.view.ViewfinderResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;

/** 
 * 类描述： 扫描消息处理
 * Has two roles, one per constructor. Built on the UI thread with the formats, it starts a
 * DecodeThread and the preview, asks for frames until one decodes and hands the result to the
 * activity. Built by DecodeThread with the hints, it decodes the frames on that thread.
 */
public final class DecodeHandler extends Handler {

	static final int AUTO_FOCUS = 1;
	static final int DECODE = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int QUIT = 5;

	private final CaptureActivity activity;
	private DecodeThread decodeThread;
	private DecodeStatus state;
	private MultiFormatReader multiFormatReader;

	public DecodeHandler(CaptureActivity activity, Vector decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		state = DecodeStatus.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	DecodeHandler(CaptureActivity activity, Hashtable hints) {
		this.activity = activity;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			// One focus pass ends, the next starts while frames are still wanted.
			if (state == DecodeStatus.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			state = DecodeStatus.SUCCESS;
			// The activity makes no use of a barcode image, so none is rendered.
			activity.onDecodeResult((Result) message.obj, null);
			break;
		case DECODE_FAILED:
			state = DecodeStatus.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		case DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case QUIT:
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * Stops the preview and the decode thread, and waits for the thread to end.
	 */
	public void quitSynchronously() {
		state = DecodeStatus.DONE;
		CameraManager.get().stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), QUIT);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		if (state == DecodeStatus.SUCCESS) {
			state = DecodeStatus.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}

	/**
	 * Decodes the scan frame's part of a landscape preview frame, turned to portrait first, and
	 * reports success or failure to the activity's handler.
	 */
	private void decode(byte[] data, int width, int height) {
		// Only the luminance plane (the first width x height bytes) is turned.
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(
				rotatedData, height, width);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
		} finally {
			multiFormatReader.reset();
		}
		if (rawResult != null) {
			Message.obtain(activity.getHandler(), DECODE_SUCCEEDED, rawResult).sendToTarget();
		} else {
			Message.obtain(activity.getHandler(), DECODE_FAILED).sendToTarget();
		}
	}

}
