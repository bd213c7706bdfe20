package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.dsgv.DragUtils;
import com.obnovia.lib.view.dsgv.OnReorderListener;

/**
 * Applies a drag in the notice's picture grid: the picture moves from pendingPosition to
 * pendingState one neighbour swap at a time, with its caption and goods id kept beside it.
 */
class DropListener implements OnReorderListener {

	final NewNoticeActivity activity;

	DropListener(NewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReorder() {
		// The getters pad the caption and goods-id lists to the picture count.
		java.util.List urls = activity.noticeBean.getImageUrls();
		java.util.List texts = activity.noticeBean.getImageTexts();
		java.util.List goodIds = activity.noticeBean.getGoodIds();
		while (activity.pendingPosition < activity.pendingState) {
			DragUtils.swap(urls, activity.pendingPosition, activity.pendingPosition + 1);
			DragUtils.swap(texts, activity.pendingPosition, activity.pendingPosition + 1);
			DragUtils.swap(goodIds, activity.pendingPosition, activity.pendingPosition + 1);
			activity.pendingPosition++;
		}
		while (activity.pendingPosition > activity.pendingState) {
			DragUtils.swap(urls, activity.pendingPosition, activity.pendingPosition - 1);
			DragUtils.swap(texts, activity.pendingPosition, activity.pendingPosition - 1);
			DragUtils.swap(goodIds, activity.pendingPosition, activity.pendingPosition - 1);
			activity.pendingPosition--;
		}
		activity.pictureAdapter.setPhotos(urls);
		activity.pictureAdapter.setRemotePhotos(texts);
		activity.pictureGrid.refresh();
	}
}
