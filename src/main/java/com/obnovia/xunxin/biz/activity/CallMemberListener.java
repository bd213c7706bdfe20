/*
 * Dialog click listener that places a call to the phone number it was built with, starting it from
 * the member detail activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallMemberListener implements DialogInterface.OnClickListener {
	
	final MemberDetailActivity activity;
	
	private final String phone;

	CallMemberListener(MemberDetailActivity mda, String phone) {
		this.activity = mda;
		this.phone = phone;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		// The number is appended to the tel: scheme as given, with no trimming or checks.
		Uri uri = Uri.parse("tel:" + this.phone);
		Intent intent = new Intent();
		// The CALL action places the call directly instead of opening the dialer.
		intent.setAction("android.intent.action.CALL");
		intent.setData(uri);
		this.activity.startActivity(intent);
	}
}
