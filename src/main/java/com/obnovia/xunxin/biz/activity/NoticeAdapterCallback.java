package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.util.FileUtils;
import com.obnovia.xunxin.biz.adapter.PhotoDeleteCallback;

/**
 * Removes one picture from the notice, with its caption and goods id, and deletes it when it is a
 * local file (a path not starting with h or H).
 */
class NoticeAdapterCallback implements PhotoDeleteCallback {

	final NewNoticeActivity activity;

	NoticeAdapterCallback(NewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void deletePhoto(int position) {
		java.util.List urls = activity.noticeBean.getImageUrls();
		if (urls != null && position < urls.size()) {
			String path = (String) urls.get(position);
			if (path.length() > 0 && path.charAt(0) != 'h' && path.charAt(0) != 'H') {
				FileUtils.deleteFile(path);
			}
			java.util.List texts = activity.noticeBean.getImageTexts();
			java.util.List goodIds = activity.noticeBean.getGoodIds();
			urls.remove(position);
			if (position < texts.size()) {
				texts.remove(position);
			}
			if (position < goodIds.size()) {
				goodIds.remove(position);
			}
		}
		activity.pictureAdapter.setPhotos(activity.noticeBean.imageUrls);
		activity.pictureAdapter.setRemotePhotos(activity.noticeBean.imageTexts);
		NewNoticeActivity.adjustGridHeight(activity.pictureGrid);
		activity.pictureAdapter.notifyDataSetChanged();
	}
}
