/*
 * Turns countdown ticks into the verify-code button label on the handler's thread. It overrides
 * dispatchMessage, so messages are handled here directly and only code 1 is used.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

class PassForgetCountdownHandler extends Handler {
	final LoginPassForgetActivity activity;

	PassForgetCountdownHandler(LoginPassForgetActivity loginpassforgetactivity) {
		activity = loginpassforgetactivity;
	}
	@Override
	public void dispatchMessage(Message message) {
		switch (message.what) {
		case 1:
			// 180-second countdown before a new code can be requested
			int i = 180 - ((Integer) message.obj).intValue();
			// The tick count comes from PassForgetCountdownTask. After 5 ticks the label reads
			// "175秒", and at 180 ticks i is 0 and the button resets.
			if (i < 1) {
				activity.resetVerifyButton();
			} else {
				activity.verifyCodeView.setText((new StringBuilder(String.valueOf(i))).append("秒").toString());
			}
			break;

		}
	}
}
