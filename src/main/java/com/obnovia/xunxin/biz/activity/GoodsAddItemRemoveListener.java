/*
 * Removes one image from the goods form when the photo grid reports a delete at a position.
 * Out-of-range positions change no data. Otherwise a local image file is deleted from disk and the
 * URL and its text are removed together. The grid is resized and redrawn in every case.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.util.FileUtils;
import com.obnovia.xunxin.biz.adapter.PhotoDeleteCallback;

class GoodsAddItemRemoveListener implements PhotoDeleteCallback {

    final GoodsAddActivity activity;

    GoodsAddItemRemoveListener(GoodsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deletePhoto(int position) {
        // A null list or a position at or past the end is ignored, but the grid is still refreshed
        // below.
        if (activity.goodsBean.getImageUrls() == null || activity.goodsBean.getImageUrls().size() <= position) {
            // Invalid callback entry.
        } else {
            // Last remaining image.
            if (activity.goodsBean.getImageUrls().size() == 1) {
                // Paths starting with h or H are taken as web URLs and kept; any other non-empty
                // path is deleted as a local file.
                if ((activity.goodsBean.getImageUrls().get(position)).length() > 0
                        && (activity.goodsBean.getImageUrls().get(position)).charAt(0) != 'h'
                        && (activity.goodsBean.getImageUrls().get(position)).charAt(0) != 'H') {
                    // Delete the local file; http paths are left untouched.
                    FileUtils.deleteFile(
                            activity.goodsBean.getImageUrls().get(position));
                }

                // Drop both collections.
                activity.goodsBean.clearImages();
                activity.goodsBean.imageTexts.clear();
            } else {
                if ((activity.goodsBean.getImageUrls().get(position)).length() > 0
                        && (activity.goodsBean.getImageUrls().get(position)).charAt(0) != 'h'
                        && (activity.goodsBean.getImageUrls().get(position)).charAt(0) != 'H') {
                    // Delete the local file; http paths are left untouched.
                    FileUtils.deleteFile(
                            activity.goodsBean.getImageUrls().get(position));
                }
                // URL and text are removed at the same index so the two lists stay aligned.
                activity.goodsBean.getImageUrls().remove(position);
                activity.goodsBean.getImageTexts().remove(position);
            }
        }

        activity.imageAdapter.setPhotos(activity.goodsBean.getImageUrls());
        GoodsAddActivity.adjustGridHeight(activity.imageGrid);
        activity.imageAdapter.notifyDataSetChanged();
    }
}
