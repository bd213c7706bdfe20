/*
 * Dialog button that sends the user to edit the app's permissions and then finishes the capture
 * activity. It first tries a vendor permission editor addressed by the app's uid. If starting that
 * throws, it opens the standard application details settings page instead.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PermissionSettingsAction implements ButtonCallback {
	final CaptureActivity activity;
	private final CommonDialog dialog;

	PermissionSettingsAction(CaptureActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		PackageManager packageManager = activity.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}  
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
		intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// Reached only when the first startActivity throws, for example when no activity
			// matches the explicit component.
			Uri uri = Uri.parse("package:com.obnovia.xunxin.biz.ysx");
			Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
			activity.startActivity(intent2);
		}
		this.activity.finish();
	}

}
