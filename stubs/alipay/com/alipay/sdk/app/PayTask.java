/* Stand-in for the Alipay SDK's PayTask (no registry serves the SDK): written from the app's
 * calls. Payment never goes through: pay() answers at once, on the caller's thread, that the user
 * cancelled, in the "key={value};..." form the app's AlipayResult reads (resultStatus 6001, which
 * the app takes as not paid: only 9000 is paid, 8000 pending). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	static final String CANCELLED = "resultStatus={6001};memo={用户取消支付};result={}";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return CANCELLED;
	}
}
