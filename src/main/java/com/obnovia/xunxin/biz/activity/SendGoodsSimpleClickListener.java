/*
 * Handles a click on a class node in the category tree. The node label goes into the heading. If
 * the clicked marker is hidden, goods are searched by the classId of the GoodsClass stored under
 * tag_first. The node is then selected in the tree.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 点击商品分类，按分类编号查询商品
 */
class SendGoodsSimpleClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    private final TreeNode item;
    SendGoodsSimpleClickListener(SendGoodsActivity activity, TreeNode item){
        this.activity = activity;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        ImageView clicked = (ImageView) view.findViewById(R.id.clicked);
        TextView textView = (TextView) view.findViewById(R.id.tv);
        activity.typeText.setText(textView.getText().toString());
        // When the marker is visible, no new search is started.
        if(clicked.getVisibility() == View.GONE){
            GoodsClass tag = (GoodsClass)view.getTag(R.id.tag_first);
            new SearchGoodsTask(activity).execute(new String[] { tag.classId + "" });
        }
        activity.treeView.selectNode(item);
    }
}
