/*
 * Implements the camera auto-focus callback: after setHandler supplies a handler and message code,
 * the next focus result is posted to that handler 1.5 seconds later, with the success flag as the
 * message object.
 */
package com.obnovia.xunxin.capture.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Forwards an auto-focus result to the registered handler after a delay.
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {
  private static final String tag = AutoFocusManager.class.getSimpleName();
  private Handler handler;
  private int messageWhat;
  void setHandler(Handler handler, int message) {
    this.handler = handler;
    this.messageWhat = message;
  }
  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(messageWhat, success);
      handler.sendMessageDelayed(message, 1500);
      // Clearing the handler means each setHandler call arms only one callback. Later callbacks
      // only log until it is set again.
      handler = null;
    } else {
      Log.d(tag, "Got auto-focus callback, but no handler for it");
    }
  }
}
