/*
 * Starts the album chooser for a single store image, cropped to a 143 by 103 aspect, and waits for
 * the result under request code 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class StoreImagePickListener implements View.OnClickListener {

	final StoreXunxinEditorInfoActivity activity;

	StoreImagePickListener(StoreXunxinEditorInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent albumi = new Intent(activity,
				MultiBucketChooserActivity.class);
		albumi.putExtra("key_bucket_type", 1);
		albumi.putExtra("key_activity_type", "activity_start_for_result");
		// MaxPic 1 limits the pick to one image.
		albumi.putExtra("MaxPic", 1);
		albumi.putExtra("title", "门店图片");
		albumi.putExtra("PhotoZoom", true);
		albumi.putExtra("aspectX", 143);
		albumi.putExtra("aspectY", 103);
		activity.startActivityForResult(albumi, 0);
	}
}
