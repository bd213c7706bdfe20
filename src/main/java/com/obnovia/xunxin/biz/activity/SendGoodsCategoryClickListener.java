/*
 * Handles a click on the all-goods tree node. When the node's clicked marker is hidden, it reloads
 * goods. It then sets the category id to "0", copies the node label into the heading together with
 * the current goods count, and marks the node selected in the tree.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 点击分类树节点，分类编号设为"0"并重新加载商品
 */
class SendGoodsCategoryClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    private final TreeNode item;
    SendGoodsCategoryClickListener(SendGoodsActivity activity, TreeNode item){
        this.activity = activity;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        int confirm = ((ImageView)view.findViewById(R.id.clicked))
                   .getVisibility();
        if(confirm == View.GONE){
            new LoadGoodsTask(activity).execute(new String[0]);
        }
        activity.sortId = "0";
        TextView textView = (TextView) view.findViewById(R.id.tv);
        activity.typeText.setText(textView.getText().toString());
        activity.goodsNumText.setText("(" + activity.goods.size() + ")");

        activity.treeView.selectNode(item);
    }
}
