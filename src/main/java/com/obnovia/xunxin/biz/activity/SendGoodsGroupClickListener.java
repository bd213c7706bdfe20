/*
 * Handles a click on a group node of the category tree. It selects the node stored under
 * tag_first, copies the node label into the heading, and searches goods by the node's indent
 * value. When the GoodsClass under tag_third has goodsCount 1, it also posts a scroll of the tree
 * to its bottom.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 点击分类树节点，按节点查询商品
 */
class SendGoodsGroupClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsGroupClickListener(SendGoodsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The marker's visibility is read before selectNode runs, so whatever selectNode does to
        // the marker cannot change the search decision below.
        int confirm = ((ImageView)view.findViewById(R.id.clicked))
                .getVisibility();
        TreeNode node = (TreeNode) view.getTag(R.id.tag_first);
        activity.treeView.selectNode(node);
        TextView textView = (TextView) view.findViewById(R.id.tv);
        activity.typeText.setText(textView.getText().toString());
        GoodsClass tag = (GoodsClass)view.getTag(R.id.tag_third);
        if(tag.goodsCount == 1){
            activity.treeScroll.post(new SendGoodsGroupScrollRunnable(this));
        }
        if(confirm == View.GONE){
            new SearchGoodsTask(activity).execute(new String[] { node.getIndent() + "" });
        }
    }

}
