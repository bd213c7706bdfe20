package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 全选
 */
class SelectAllClickListener implements View.OnClickListener{
    final BatchOperationGoodsActivity activity;

    SelectAllClickListener(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check view's selected state holds select-all. Deselecting resets the count text at
        // once; selecting shows loading until BatchOperationCountSelectedTask writes the count.
        if(activity.selectAllCheck.isSelected()) {
            activity.selectAllCheck.setSelected(false);
            activity.goodsAdapter.clearSelection();
            activity.goodsSelectText.setText("已选中0件商品");
        } else {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.selectAllCheck.setSelected(true);
            new BatchOperationCountSelectedTask(activity).execute(new String[0]);
        }
    }
}
