/*
 * Receives the image upload result. The goods are saved only if all returned images are network
 * paths; otherwise loading stops, the main image entry is taken off and a toast is shown.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.DataCallback;

import java.util.List;

class ImageUploadCallback extends DataCallback {
	final GoodsAddActivity activity;
	
	ImageUploadCallback(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onList(List list) {
		// The bean's images are replaced by the returned list before hasLocalImage checks it.
		activity.goodsBean.clearImages();
		activity.goodsBean.imageUrls.addAll(list);
		if (activity.goodsBean.hasLocalImage()) {
			activity.loadingView.setVisibility(View.GONE);
			activity.removeMainImageEntry();
			Toast.makeText(activity.context, "上传图片失败，返回的不是网络路径!", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		activity.saveGoods();
	}

	@Override
	public void onList(List list, String result) {
		activity.loadingView.setVisibility(View.GONE);
		activity.removeMainImageEntry();
		Toast.makeText(activity.context, "上传图片失败，图片不存在或服务器出错!",
				Toast.LENGTH_SHORT).show();
	}
}
