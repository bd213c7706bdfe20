/*
 * Torch toggle for the capture screen. Each click gets a camera from CameraManager.openCamera and
 * flips the flash mode between "off" and "torch" according to activity.lightOn. It updates the
 * light icon to match and records the new state. A null camera, or any exception from the
 * parameter calls, shows a permission toast and closes the screen. If getParameters returns null,
 * the click does nothing.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;
import android.widget.Toast;

import com.obnovia.xunxin.biz.ysx.R;

class FlashToggleListener implements View.OnClickListener {
	final CaptureActivity activity;

	FlashToggleListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.camera = CameraManager.openCamera();
		if (this.activity.camera != null) {
			try {
				activity.cameraParameters = activity.camera.getParameters();
				if (activity.cameraParameters != null) {
					// lightOn is the only record of torch state. It is flipped only after
					// setParameters returns, so an exception leaves it unchanged.
					if (activity.lightOn) {
						activity.lightImage.setImageResource(R.drawable.light_close);
						activity.cameraParameters.setFlashMode("off");
						activity.camera.setParameters(activity.cameraParameters);

						activity.lightOn = false;
						return;
					} else {
						activity.lightImage.setImageResource(R.drawable.light_open);
						activity.cameraParameters.setFlashMode("torch");
						activity.camera.setParameters(activity.cameraParameters);
						activity.lightOn = true;
						return;
					}
				}
			} catch (Exception e) {
				// Any failure while reading or applying parameters is treated as missing camera
				// permission.
				Toast.makeText(activity, "无法访问摄像头，请检查权限设置", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} else {
			Toast.makeText(activity, "无法访问摄像头，请检查权限设置", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
