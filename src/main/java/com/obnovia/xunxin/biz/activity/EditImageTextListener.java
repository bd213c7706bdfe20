/*
 * Opens EditImageTextActivity for the photo now shown. It passes that photo's description, its
 * goods id and the activity's mode.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class EditImageTextListener implements View.OnClickListener
{
	final ViewPhotosActivity activity;

	EditImageTextListener(ViewPhotosActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		// selectIndex must be a valid index into photos, because no bounds check is made before
		// get.
		intent.putExtra("text", activity.photos.get(activity.selectIndex).getDescription());
		intent.putExtra("mgoods_id", activity.photos.get(activity.selectIndex).getGoodsId());
		intent.setClass(activity, EditImageTextActivity.class);

		intent.putExtra("com", activity.mode);// 传参数
		// Request code 1 separates this result from the image pickers, which use 0.
		activity.startActivityForResult(intent, 1);
	}
}
