/*
 * A long press always opens the single-picture chooser, even when an image is already set, with
 * the same extras and request code 0 that ZhuanquImageClickListener uses for an empty image, so
 * the image can be replaced directly.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class ZhuanquImageLongClickListener implements View.OnLongClickListener {

	final GoodsZhuanquAddActivity activity;
	
	ZhuanquImageLongClickListener(final GoodsZhuanquAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(final View v) {
		final Intent mutchIntent = new Intent(activity.context, MultiBucketChooserActivity.class);
		mutchIntent.putExtra("key_bucket_type", 1);
		mutchIntent.putExtra("key_activity_type", "activity_start_for_result");
		mutchIntent.putExtra("MaxPic", 1);
		mutchIntent.putExtra("PhotoZoom", true);
		mutchIntent.putExtra("title", "专区图片");
		((Activity)activity.context).startActivityForResult(mutchIntent, 0);
		// The press is consumed, so ZhuanquImageClickListener does not also fire on release and
		// start a second screen.
		return true;
	}
}
