/*
 * Opens the photo viewer when a page of PhotoPagerAdapter is tapped. The adapter's parallel
 * photoUrls and photoNames lists are turned into ImageItem objects, which go to ViewPhotosActivity
 * in a bundle together with the tapped index.
 */
package com.obnovia.xunxin.biz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.xunxin.biz.activity.ViewPhotosActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
	final PhotoPagerAdapter adapter;
	private final int position;

	PhotoClickListener(PhotoPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final ArrayList imageList = new ArrayList();
		// With no photos, nothing is started.
		if (this.adapter.photoUrls.size() > 0) {
			for (int i = 0; i < this.adapter.photoUrls.size(); i++) {
				// Strings beginning with http become remote URLs, and anything else is stored as a
				// local path. The name is read at the same index, so photoNames must be at least
				// as long as photoUrls.
				if (((String) this.adapter.photoUrls.get(i)).startsWith("http")) {
					ImageItem imageItem = new ImageItem();
					imageItem.setUrl((String) this.adapter.photoUrls.get(i));
					imageItem.setName((String) this.adapter.photoNames.get(i));
					imageList.add(imageItem);
				} else {
					ImageItem imageItem = new ImageItem();
					imageItem.setLocalPath((String) this.adapter.photoUrls.get(i));
					imageItem.setName((String) this.adapter.photoNames.get(i));
					imageList.add(imageItem);
				}
			}
			final Intent intent = new Intent(this.adapter.context, ViewPhotosActivity.class);
			intent.putExtra("photos_select_index", this.position);
			final Bundle bunble = new Bundle();
			bunble.putSerializable("photos_list", imageList);
			intent.putExtras(bunble);
			((Activity) this.adapter.context).startActivity(intent);
		}
	}
}
