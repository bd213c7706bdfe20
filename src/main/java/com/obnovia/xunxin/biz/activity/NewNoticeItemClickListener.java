/*
 * Handles taps on the notice picture grid, whose last cell acts as an add button. Tapping a
 * picture builds an ImageItem list from the notice bean's URLs, goods ids and captions, then opens
 * ViewPhotosActivity at the tapped index with request code 5. Tapping the last cell opens
 * MultiBucketChooserActivity with request code 0, limited so the grid never holds more than eight
 * pictures.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

import java.util.ArrayList;

class NewNoticeItemClickListener
		implements AdapterView.OnItemClickListener {

	final NewNoticeActivity activity;

	NewNoticeItemClickListener(NewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		final Intent intent;
		if (i < adapterView.getAdapter()
				.getCount() - 1) {
			ArrayList<ImageItem> picList = new ArrayList<>();
			// Goods ids and captions are read at the same index as the picture URLs; their getters
			// pad them to the picture count. With no pictures, nothing opens.
			if (activity.noticeBean.getImageUrls().size() > 0) {
				for (int j = 0; j < activity.noticeBean.getImageUrls().size(); j++) {
					ImageItem imageItem;
					// Entries that start with "http" are uploaded pictures and go into url; any
					// other entry is treated as a local file path.
					if (((String) activity.noticeBean.getImageUrls().get(j))
							.startsWith("http")) {
						imageItem = new ImageItem();
						imageItem.setUrl(((String) activity.noticeBean.getImageUrls().get(j)));
						imageItem.setPicId(((String) activity.noticeBean.getGoodIds().get(j)));
						imageItem.setPicDesc(((String) activity.noticeBean.getImageTexts().get(j)));
						imageItem.setTitle("编辑图文详情");
						picList.add(imageItem);
					} else {
						imageItem = new ImageItem();
						imageItem.setLocalPath(((String) activity.noticeBean.getImageUrls().get(j)));
						imageItem.setPicId(((String) activity.noticeBean.getGoodIds().get(j)));
						imageItem.setPicDesc(((String) activity.noticeBean.getImageTexts().get(j)));
						imageItem.setTitle("编辑图文详情");
						picList.add(imageItem);
					}

				}
				intent = new Intent(activity, ViewPhotosActivity.class);
				// The grid position is passed as the start index, so the grid's cell order must
				// match the order of the image URLs.
				intent.putExtra("photos_select_index", i);
				intent.putExtra("com", 1);
				Bundle b = new Bundle();
				b.putSerializable("photos_list", picList);
				intent.putExtras(b);
				activity.startActivityForResult(intent, 5);
			}
		} else {
			if (adapterView.getAdapter()
					.getCount() >= 9) {
				Toast.makeText(activity, "您最多只能添加8张图片", Toast.LENGTH_SHORT)
						.show();
			} else {
				intent = new Intent(activity, MultiBucketChooserActivity.class);
				intent.putExtra("key_bucket_type", 1);
				intent.putExtra("key_activity_type", "activity_start_for_result");
				// Remaining slots: with 3 cells (2 pictures plus the add cell), MaxPic is 9 - 3 =
				// 6, which brings the total to 8.
				intent.putExtra("MaxPic", 9 - adapterView.getAdapter()
						.getCount());
				intent.putExtra("title", "商品图片");
				intent.putExtra("PhotoZoom", false);
				activity.startActivityForResult(intent, 0);
			}
		}
	}
}
