/*
 * Click listener that closes the MallSellerActivity passed to its constructor by calling finish on
 * it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BackClickListener  implements View.OnClickListener {

	public void onClick(View view) {
		activity.finish();
	}

	final MallSellerActivity activity;

	BackClickListener(MallSellerActivity mallSellerActivity) {
		activity = mallSellerActivity;
	}
}
