package com.obnovia.xunxin.capture.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Owns the scan screen's one camera: opens it on the preview surface, runs the preview, hands
 * single preview frames and auto-focus results to handlers, and maps the scan frame drawn on the
 * portrait screen onto the camera's landscape frames.
 */
public final class CameraManager {
  private static final int MIN_FRAME_SIZE = 240;
  private static final int MAX_FRAME_SIZE = 480;

  private static CameraManager cameraManager;

  private final Context context;
  private final PreviewFrameCallback previewCallback = new PreviewFrameCallback();
  private final AutoFocusManager autoFocusCallback = new AutoFocusManager();
  private Camera camera;
  private Point screenResolution;
  private Point cameraResolution;
  private Rect framingRect;
  private boolean previewing;

  /**
   * Creates the single instance on the first call; later calls keep it.
   */
  public static void init(Context context) {
    if (cameraManager == null) {
      cameraManager = new CameraManager(context);
    }
  }

  public static CameraManager get() {
    return cameraManager;
  }

  /**
   * The camera the driver has open, or null while none is open (not yet opened, closed, or the
   * open failed).
   */
  public static Camera openCamera() {
    return cameraManager == null ? null : cameraManager.camera;
  }

  private CameraManager(Context context) {
    this.context = context;
  }

  /**
   * Opens the camera on the given surface and sets its preview size and orientation. Does
   * nothing while a camera is already open.
   */
  public void openDriver(SurfaceHolder holder) throws IOException {
    if (camera == null) {
      camera = Camera.open();
      if (camera == null) {
        throw new IOException("No back-facing camera");
      }
      camera.setPreviewDisplay(holder);
      Camera.Parameters parameters = camera.getParameters();
      if (screenResolution == null) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        // Preview sizes are landscape while the screen is portrait, so the screen's height is
        // matched against the preview width.
        cameraResolution = findPreviewSize(parameters, screenResolution.y, screenResolution.x);
      }
      parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
      camera.setParameters(parameters);
      camera.setDisplayOrientation(90);
    }
  }

  /**
   * The supported preview size closest to width x height, or the current one if none is listed.
   */
  private static Point findPreviewSize(Camera.Parameters parameters, int width, int height) {
    Camera.Size best = parameters.getPreviewSize();
    int bestDiff = Integer.MAX_VALUE;
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes != null) {
      for (Camera.Size size : sizes) {
        int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
        if (diff < bestDiff) {
          best = size;
          bestDiff = diff;
        }
      }
    }
    return new Point(best.width, best.height);
  }

  public void closeDriver() {
    if (camera != null) {
      camera.release();
      camera = null;
      previewing = false;
    }
  }

  public void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  /**
   * Stops the preview and drops any pending frame or focus request.
   */
  public void stopPreview() {
    if (camera != null && previewing) {
      camera.stopPreview();
      previewCallback.setHandler(null, 0);
      autoFocusCallback.setHandler(null, 0);
      previewing = false;
    }
  }

  /**
   * Sends the next preview frame to handler as message: obj is the NV21 data, arg1 and arg2 the
   * frame's width and height.
   */
  public void requestPreviewFrame(Handler handler, int message) {
    if (camera != null && previewing) {
      previewCallback.setHandler(handler, message);
      camera.setOneShotPreviewCallback(previewCallback);
    }
  }

  public void requestAutoFocus(Handler handler, int message) {
    if (camera != null && previewing) {
      autoFocusCallback.setHandler(handler, message);
      camera.autoFocus(autoFocusCallback);
    }
  }

  /**
   * The scan frame in screen pixels: a centred square of three quarters of the screen width,
   * kept between 240 and 480 pixels. Null until a camera has been opened once.
   */
  public Rect getFramingRect() {
    if (framingRect == null) {
      if (camera == null) {
        return null;
      }
      int size = screenResolution.x * 3 / 4;
      if (size < MIN_FRAME_SIZE) {
        size = MIN_FRAME_SIZE;
      } else if (size > MAX_FRAME_SIZE) {
        size = MAX_FRAME_SIZE;
      }
      int left = (screenResolution.x - size) / 2;
      int top = (screenResolution.y - size) / 2;
      framingRect = new Rect(left, top, left + size, top + size);
    }
    return framingRect;
  }

  /**
   * Crops a frame already turned to portrait (width x height) to the scan frame: screen x scales
   * to the frame's width, which is the camera's preview height, and screen y to its height.
   */
  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    Rect rect = new Rect(getFramingRect());
    rect.left = rect.left * cameraResolution.y / screenResolution.x;
    rect.right = rect.right * cameraResolution.y / screenResolution.x;
    rect.top = rect.top * cameraResolution.x / screenResolution.y;
    rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
    return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
        rect.width(), rect.height(), false);
  }
}
