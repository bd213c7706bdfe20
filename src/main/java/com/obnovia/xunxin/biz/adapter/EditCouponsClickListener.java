/*
 * Opens EditorPresentCouponsActivity for a coupon present and passes the clicked view's tag under
 * the "preaentbean" extra; the cast requires that tag, which PresentGridAdapter sets to a
 * PresentBean, to be Serializable.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.EditorPresentCouponsActivity;

import java.io.Serializable;

class EditCouponsClickListener implements View.OnClickListener {
	
	final  PresentGridAdapter adapter;
	
	EditCouponsClickListener(PresentGridAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent2 = new Intent(adapter.context, EditorPresentCouponsActivity.class);
		intent2.putExtra("preaentbean", (Serializable)v.getTag());
		adapter.context.startActivity(intent2);
	}

	
}
