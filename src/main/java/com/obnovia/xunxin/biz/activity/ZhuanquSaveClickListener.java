/*
 * Saves the area being edited. After checkInput passes it shows the loading layout, records the
 * current image in imagePath, and either saves straight away or first compresses and uploads a
 * local image, whose result callback then calls saveZhuanqu.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.sync.AreaHttp;
import com.obnovia.xunxin.biz.async.ImageCompressTask;

import java.util.ArrayList;
import java.util.List;

class ZhuanquSaveClickListener implements View.OnClickListener {

	final GoodsZhuanquAddActivity activity;
	
	ZhuanquSaveClickListener(final GoodsZhuanquAddActivity activity) {
		this.activity = activity;
	}

	final void saveZhuanqu() {
		// Labels are copied into the bean at save time, so picks made on SelectZhuanquActivity are
		// included.
		activity.areaBean.setAreaLabels(activity.labels);
		// An areaId of -1 sends a create request with handler code 1; any other id sends a change
		// request with code 2.
		if (activity.areaBean.areaId == -1) {
			new AreaHttp(activity.context, activity.handler, 1).createArea(activity.areaBean);
		} else {
			new AreaHttp(activity.context, activity.handler, 2).changeArea(activity.areaBean);
		}
	}

	@Override
	public void onClick(final View v) {
		if (activity.checkInput()) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			// Keeps the original image value before a successful upload replaces areaBean.areaFigure
			// with the uploaded address.
			activity.imagePath = activity.areaBean.areaFigure;
			if (activity.areaBean.hasLocalImage()) {
				// Compress and upload the local image first, then save
				final ImageCompressTask compressTask = new ImageCompressTask(activity);
				compressTask.setListener(new ZhuanquImageUploadCallback(this));
				final List list = new ArrayList();
				list.add(activity.areaBean.areaFigure);
				compressTask.execute(new List[]{list});
			} else {
				this.saveZhuanqu();
			}
		}
	}
}
