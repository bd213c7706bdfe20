/*
 * Handles a click on the tree node whose listener carries a list. When the node's clicked marker
 * is hidden, it reloads all goods. It then sets the category id to "-1", puts the node label in
 * the heading and selects the node.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 点击分类树节点，分类编号设为"-1"并重新加载商品
 */
class SendGoodsSubCategoryClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    private final TreeNode item;
    private final List list;
    SendGoodsSubCategoryClickListener(SendGoodsActivity activity, List list, TreeNode item){
        this.activity = activity;
        this.item = item;
        this.list = list;
    }
    @Override
    public void onClick(View view) {
        int confirm = ((ImageView)view.findViewById(R.id.clicked))
                   .getVisibility();
        if(confirm == View.GONE){
            new LoadAllGoodsTask(activity).execute(new String[0]);
        }
        activity.sortId = "-1";
        TextView textView = (TextView) view.findViewById(R.id.tv);
        activity.typeText.setText(textView.getText().toString());
        // The count shown is the size of the list given at construction, not the size of the
        // loaded goods. With a null list, the count text keeps its old value.
        if(list != null){
        	activity.goodsNumText.setText("("
                    + list.size() + ")");
        }
        activity.treeView.selectNode(item);
    }
}
