/*
 * Toggles select-all on the goods list, using the selected state of selectAllCheck as the current
 * mode.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 全选/取消全选
 */
class SendGoodsSelectAllListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsSelectAllListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Deselecting is done here at once: the selection is cleared and the count text shows 0.
        if(activity.selectAllCheck.isSelected()){
            activity.selectAllCheck.setSelected(false);
            activity.goodsAdapter.clearSelection();
            activity.goodsSelectText.setText("已选中"
                    + 0 + "件商品");
        }else{
            // Selecting shows the loading layout and hands the counting work to CountSelectedTask.
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.selectAllCheck.setSelected(true);
            new CountSelectedTask(activity).execute(new String[0]);
        }
    }
}
