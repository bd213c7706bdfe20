/*
 * Turns the scanned product details held by GoodsScanDetailActivity into a new GoodsBean and opens
 * GoodsAddActivity with it, marked scanType all, then closes the scan screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import org.json.JSONArray;
import org.json.JSONException;

class ScanGoodsAddListener implements View.OnClickListener {

	final GoodsScanDetailActivity activity;
	
	ScanGoodsAddListener(final GoodsScanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final GoodsBean goodsBean = new GoodsBean();
		goodsBean.desc = activity.desc;
		// An empty price leaves the bean's default; otherwise the text must parse as a double.
		if (!TextUtils.isEmpty(activity.price)) {
			goodsBean.price = Double.valueOf(activity.price);
		}
		if (!TextUtils.isEmpty(activity.imgUrl)) {
			try {
				// A valid array is stored in re-serialised form; for example a value that is a
				// bare image address fails to parse and becomes a one-item image list.
				final JSONArray jsonArray = new JSONArray(activity.imgUrl);
				goodsBean.figure = jsonArray.toString();
			} catch (JSONException e) {
				// Not a JSON array: treat it as a single image address
				goodsBean.addImage(activity.imgUrl);
				goodsBean.figure = goodsBean.toJsonImages().toString();
			}
		}
		goodsBean.barcode = activity.barcode;
		final Bundle bundle = new Bundle();
		bundle.putSerializable("goodsBean", goodsBean);
		final Intent intent = new Intent();
		intent.putExtra("scanType", "all");
		intent.putExtras(bundle);
		intent.setClass(activity, GoodsAddActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
