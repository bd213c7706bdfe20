/*
 * Opens the tapped bucket, taken from the activity's buckets list by position. Clicks for which
 * DeviceInfo.isFastDoubleClick returns true are ignored.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.util.DeviceInfo;

class BucketItemClickListener implements AdapterView.OnItemClickListener {
	final MultiBucketChooserActivity activity;

	BucketItemClickListener(MultiBucketChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!DeviceInfo.isFastDoubleClick()) {
			// position indexes activity.buckets directly; this matches the rows because the
			// adapter reads the same list.
			activity.openBucket(activity.buckets.get(position));
		}
	}
}
