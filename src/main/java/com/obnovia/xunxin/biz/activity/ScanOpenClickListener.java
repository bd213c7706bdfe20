/*
 * Starts CaptureActivity from the fragment with request code 0, so the result comes back to the
 * fragment's onActivityResult rather than the activity's.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class ScanOpenClickListener implements View.OnClickListener {

	final GoodsSalesFragment fragment;
	
	ScanOpenClickListener(final GoodsSalesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), CaptureActivity.class);
		fragment.startActivityForResult(intent, 0);
	}
}
