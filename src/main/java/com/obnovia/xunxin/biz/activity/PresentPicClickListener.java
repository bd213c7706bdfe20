/*
 * Opens MultiBucketChooserActivity to pick a gift picture, passing the bucket and launch type, a
 * MaxPic of 1, a 1 by 1 crop ratio, a title and the zoom flag. It is started for a result with
 * request code 0, so the picked picture comes back to AddPresentActivity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

class PresentPicClickListener implements OnClickListener {
	final AddPresentActivity activity;
	
	PresentPicClickListener(AddPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
        Intent intent = new Intent(activity.context, MultiBucketChooserActivity.class);
        intent.putExtra("key_bucket_type", 1);
        intent.putExtra("key_activity_type", "activity_start_for_result");
        intent.putExtra("MaxPic", 1);
        intent.putExtra("aspectX", 1); //宽裁剪比例
        intent.putExtra("aspectY", 1); //高裁剪比例
        intent.putExtra("title", "礼品图片");
        intent.putExtra("PhotoZoom", true);
        
        activity.startActivityForResult(intent, 0);	
	}	
}
