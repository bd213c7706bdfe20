/*
 * Runs when the move-goods confirmation is accepted. It closes the dialog, shows the loading
 * layout and takes the adapter's selected goods. It then sends their ids, together with the chosen
 * type item's text, through GoodsHttpInterface, whose result goes to the activity's goodsCallback
 * under code 7.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;
import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改商品分类
 */
class SendGoodsMoveConfirmListener implements ButtonCallback {
    final SendGoodsMoveItemClickListener parent;
    private final CommonDialog dialog;
    SendGoodsMoveConfirmListener(SendGoodsMoveItemClickListener parent, CommonDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        parent.activity.loadingLayout.setVisibility(View.VISIBLE);
        parent.activity.selectedGoods = parent.activity.goodsAdapter.getSelectedGoods();
        // With nothing selected, loading is hidden again, a toast appears and no request is sent.
        if(parent.activity.selectedGoods.size() == 0) {
            parent.activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(parent.activity.context, "请选择商品", Toast.LENGTH_SHORT).show();
        }else{
            // Ids are sent as strings; for example, goods 12 and 30 become "12" and "30".
            List<String> ids = new ArrayList<String>();
            for(int i=0; i < parent.activity.selectedGoods.size(); i++) {
                ids.add(parent.activity.selectedGoods.get(i).goodsId + "");
            }
            new GoodsHttpInterface(parent.activity.context, 
            		parent.activity.goodsCallback, 
            		7).removeClassGoods(ids, 
                    parent.activity.typeItem.text);
        }
        // The goods layout and its background are hidden in both branches, so the move panel
        // closes even when nothing was selected.
        parent.activity.goodsLayout.setVisibility(View.GONE);
        parent.activity.goodsBackground.setVisibility(View.GONE);

    }
}
