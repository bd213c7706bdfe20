/*
 * Toggles select-all for the goods list. A click while selected clears the adapter's selection and
 * resets the label right away. A click while unselected shows the loading overlay and leaves
 * selecting and counting to SelectedCountTask.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BatchSelectClickListener implements View.OnClickListener {
    final GoodsHouseActivity activity;

    BatchSelectClickListener(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.selectAllCheck.isSelected()) {
            this.activity.selectAllCheck.setSelected(false);
            this.activity.goodsAdapter.clearSelection();
            this.activity.goodsSelectView.setText("已选中0件商品");
            return;
        }
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.selectAllCheck.setSelected(true);
        new SelectedCountTask(this.activity).execute(new String[0]);
    }
}
