/*
 * Opens MultiBucketChooserActivity to pick one present image with PhotoZoom on; the choice comes
 * back to EditPresentActivity under request code 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class PickPresentImageClickListener implements View.OnClickListener {
	
	final EditPresentActivity activity;

	PickPresentImageClickListener(EditPresentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, MultiBucketChooserActivity.class);
		// The extras ask for start-for-result mode, a limit of one picture and the given title;
		// "key_bucket_type" 1 is passed as it stands.
		intent.putExtra("key_bucket_type", 1);
		intent.putExtra("key_activity_type", "activity_start_for_result");
		intent.putExtra("MaxPic", 1);//数量
		intent.putExtra("PhotoZoom", true);//裁剪
		intent.putExtra("title", "礼品图片");
		activity.startActivityForResult(intent, 0);
	}
}
