/*
 * Applies a drag reorder from the image grid to the bean's lists. The item at spareCount is
 * swapped with its neighbour step by step until spareCount equals spareTotal. imageUrls and
 * imageTexts move together, then the grid is refreshed.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.dsgv.DragUtils;
import com.obnovia.lib.view.dsgv.OnReorderListener;

class GoodsAddReorderListener implements OnReorderListener {

    final GoodsAddActivity activity;

    GoodsAddReorderListener(GoodsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReorder() {
        // Move the dragged item forward one swap at a time.
        while (activity.spareCount < activity.spareTotal) {
            DragUtils.swap(activity.goodsBean.imageUrls, activity.spareCount,
                    activity.spareCount + 1);
            DragUtils.swap(activity.goodsBean.imageTexts, activity.spareCount,
                    activity.spareCount + 1);
            activity.spareCount++;
        }

        // Move it backward one swap at a time.
        while (activity.spareCount > activity.spareTotal) {
            DragUtils.swap(activity.goodsBean.imageUrls, activity.spareCount,
                    activity.spareCount - 1);
            DragUtils.swap(activity.goodsBean.imageTexts, activity.spareCount,
                    activity.spareCount - 1);
            activity.spareCount--;
        }

        // Refresh the grid.
        activity.imageGrid.refresh();
    }
}
