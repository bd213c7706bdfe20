/*
 * Handles the server reply after a goods voice recording is uploaded. The reply's JSON gives the
 * uploaded file's URL. That URL is stored on the activity's goods bean, and the goods are then
 * created or changed through GoodsHttpInterface. The local recording is renamed and any temporary
 * recording is deleted. A failed request, or a reply without the expected fields, hides the
 * loading view, takes the main image entry off and shows a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.download.ResponseHandler;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.sync.ApiUrls;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.view.AppUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class AudioUploadCallback extends ResponseHandler {
	final GoodsAddActivity activity;
	
	AudioUploadCallback(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object content) {
		String response = (String) content;
		handleUploadResult(response);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// On failure the loading view is hidden and the main image taken off; nothing is saved.
		activity.loadingView.setVisibility(View.GONE);
		activity.removeMainImageEntry();
		Toast.makeText(activity.context, "录音上传失败， 请重新录制", Toast.LENGTH_SHORT)
				.show();
	}
	
	public void handleUploadResult(String response) {
		try {
			// Expects a body shaped like {"datas": {"ori_url": ...}}; a missing key throws
			// JSONException and lands in the catch below.
			JSONObject rootObject = new JSONObject(response);
			JSONObject objectContent = rootObject
					.getJSONObject("datas");

			String oriUrl = objectContent.getString("ori_url");
			activity.goodsBean.audio = oriUrl;

			// The last path segment of the URL names the local file; e.g. a URL ending in /abc
			// gives abc.temp in the voice directory.
			String[] splits = objectContent.getString("ori_url").split("/");
			File file = new File(activity.voicePath); 

			// keep the local recording under the uploaded file's name
			if (file.exists()) {
				file.renameTo(new File(ApiUrls.voiceDirPath + splits[splits.length - 1]
						+ ".temp"));
			}

			// New goods, or a scan type of "all" in any letter case, go through create; every
			// other case edits the existing goods.
			if (activity.isNewGoodsMode || (activity.scanType != null && activity.scanType.equalsIgnoreCase("all"))) {
				// Creation goes ahead only while the visible goods count is under the store's
				// limit, and the new item sorts after all others; e.g. a max sort of 4.0 gives
				// 5.0.
				if (GoodsDao.getInstance().countVisible() < StorePrefs.getInstance().getGoodsCount()) {
					activity.goodsBean.sort = GoodsDao.getInstance().getMaxSort() + 1.0;
					new GoodsHttpInterface(activity.context, activity.handler, 1)
							.createGoods(activity.goodsBean);
				} else {
					// At the limit nothing is sent, and an upgrade dialog is shown instead.
					activity.loadingView.setVisibility(View.GONE);
					activity.removeMainImageEntry();
					AppUtils.showUpgradeDialog(activity.context, "您的商品容量" + "已满，升级VIP等级后会有更大的容量",
							StorePrefs.getInstance().loadStoreStats().goodsGrade);
				}
			} else {
				new GoodsHttpInterface(activity.context, activity.handler, 1).changeGoods(activity.goodsBean);
			}

			// This runs after either branch above, including the full-capacity one, so the
			// temporary recording is removed in every case except a JSON error.
			if (activity.tempVoicePath != null) {
				file = new File(activity.tempVoicePath);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.loadingView.setVisibility(View.GONE);
			activity.removeMainImageEntry();
			Toast.makeText(activity.context, "录音上传失败， 请重新录制", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
