package com.obnovia.xunxin.capture.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Forwards one preview frame, with its size, to the registered handler.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
  private static final String tag = PreviewFrameCallback.class.getSimpleName();
  private Handler handler;
  private int messageWhat;
  /**
   * Arms a single callback: the next frame is forwarded as message, then the handler is dropped.
   */
  void setHandler(Handler handler, int message) {
    this.handler = handler;
    this.messageWhat = message;
  }
  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    if (handler != null) {
      Camera.Size size = camera.getParameters().getPreviewSize();
      Message message = handler.obtainMessage(messageWhat, size.width, size.height, data);
      message.sendToTarget();
      handler = null;
    } else {
      Log.d(tag, "Got preview callback, but no handler for it");
    }
  }
}
