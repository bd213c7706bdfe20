/*
 * Click handler for the goods image grid, whose last cell is the add button. Tapping an image
 * builds ImageItems from the bean's parallel imageUrls and imageTexts lists, then opens
 * ViewPhotosActivity at that position with request code 5. Tapping the add cell opens
 * MultiBucketChooserActivity with request code 0, with a limit that keeps the grid at twenty
 * images or fewer.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;

import java.util.ArrayList;

class GoodsImageItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsAddActivity activity;
	
	GoodsImageItemClickListener(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every position except the last is an image; e.g. 4 images give an adapter count of 5,
		// and positions 0 to 3 open the viewer.
		if (position < ((Adapter) parent.getAdapter()).getCount() - 1) {
			ArrayList photoList = new ArrayList();
			if (activity.goodsBean.imageUrls.size() > 0) {
				for (int i = 0; i < activity.goodsBean.imageUrls.size(); ++i) {
					// Entries starting with http are treated as remote and set as a URL; anything
					// else is set as a local path. imageTexts must be at least as long as
					// imageUrls, or get(i) throws.
					if (activity.goodsBean.imageUrls.get(i).startsWith("http")) {
						ImageItem itemTemp = new ImageItem();
						itemTemp.setUrl(activity.goodsBean.imageUrls.get(i));
						itemTemp.setDescription(activity.goodsBean.imageTexts.get(i));
						itemTemp.setTitle("编辑图文详情");
						photoList.add(itemTemp);
					} else {
						ImageItem itemTemp = new ImageItem();
						itemTemp.setPath(activity.goodsBean.imageUrls.get(i));
						itemTemp.setDescription(activity.goodsBean.imageTexts.get(i));
						itemTemp.setTitle("编辑图文详情");
						photoList.add(itemTemp);
					}
				}
			} else {
				// With no images there is nothing to show, so no viewer is opened.
				return;
			}
			Intent intent = new Intent(activity.context, ViewPhotosActivity.class);
			intent.putExtra("photos_select_index", position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("photos_list", photoList);
			intent.putExtras(bundle);
			((Activity) activity.context).startActivityForResult(intent, 5);
		} else if (((Adapter) parent.getAdapter()).getCount() >= 21) {
			Toast.makeText(activity.context, "最多只能添加20张图片", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent intent = new Intent(activity.context,
					MultiBucketChooserActivity.class);
			intent.putExtra("key_bucket_type", 1);
			intent.putExtra("key_activity_type", "activity_start_for_result");
			// MaxPic is the room left; e.g. 5 images give a count of 6, which allows 15 more.
			intent.putExtra("MaxPic", 21 - ((Adapter) parent.getAdapter()).getCount());
			intent.putExtra("title", "商品图片");
			intent.putExtra("PhotoZoom", false);
			((Activity) activity.context).startActivityForResult(intent, 0);
		}
	}

}
