/*
 * Handles a tap on a category in the move list. It stores the tapped entry of the category
 * adapter's flatItems as the target typeItem, then shows a CommonDialog asking the user to confirm
 * a move to that item's code. SendGoodsMoveConfirmListener handles confirm and reads the stored
 * typeItem; cancel does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.TypeItem;

/**
 * 商品当前分类移动
 */
class SendGoodsMoveItemClickListener implements AdapterView.OnItemClickListener {
    final SendGoodsActivity activity;
    SendGoodsMoveItemClickListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.typeItem = (TypeItem)activity.categoryAdapter.flatItems.get(position);
        CommonDialog dialog = new CommonDialog(activity.context, 
        		"", 1);
        dialog.setTitle("确定移动到:" + activity.typeItem.code + "?");
        dialog.setConfirmButton(new SendGoodsMoveConfirmListener(this, dialog), 
                "确定");
        dialog.setCancelButton(new SendGoodsMoveCancelListener(this), "取消");
        dialog.showNext();
    }

}
