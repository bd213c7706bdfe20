/*
 * Tapping the area image either opens MultiBucketChooserActivity to pick a single picture, when
 * areaFigure is empty, or opens ViewPhotosActivity on the current picture. Both screens are
 * started from activity.context, which must be an Activity, with request codes 0 and 8 so the
 * results can be told apart.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

import java.util.ArrayList;

class ZhuanquImageClickListener implements View.OnClickListener {

	final GoodsZhuanquAddActivity activity;
	
	ZhuanquImageClickListener(final GoodsZhuanquAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// isEmpty treats null and the empty string alike, so an area without a picture always goes
		// to the picker.
		if (TextUtils.isEmpty(activity.areaBean.areaFigure)) {
			final Intent mutchIntent = new Intent(activity.context, MultiBucketChooserActivity.class);
			mutchIntent.putExtra("key_bucket_type", 1);
			mutchIntent.putExtra("key_activity_type", "activity_start_for_result");
			mutchIntent.putExtra("MaxPic", 1);
			mutchIntent.putExtra("PhotoZoom", true);
			mutchIntent.putExtra("title", "专区图片");
			((Activity)activity.context).startActivityForResult(mutchIntent, 0);
		} else {
			final ArrayList list = new ArrayList();
			// Values starting with http, including https, are shown as remote URLs; anything else
			// is treated as a local file path.
			if (activity.areaBean.areaFigure.startsWith("http")) {
				final ImageItem imageItem = new ImageItem();
				imageItem.setUrl(activity.areaBean.areaFigure);
				imageItem.setTitle("编辑图片");
				list.add(imageItem);
			} else {
				final ImageItem imageItem = new ImageItem();
				imageItem.setPath(activity.areaBean.areaFigure);
				imageItem.setTitle("编辑图片");
				list.add(imageItem);
			}
			final Intent intent3 = new Intent(activity.context, ViewPhotosActivity.class);
			intent3.putExtra("photos_select_index", 0);
			final Bundle bundle = new Bundle();
			bundle.putSerializable("photos_list", list);
			intent3.putExtras(bundle);
			((Activity)activity.context).startActivityForResult(intent3, 8);
		}
	}
}
