/*
 * Handles a click on a class node. It reads the GoodsClass stored under tag_first and searches
 * goods by its classId when the clicked marker is hidden. It then shows the node label and selects
 * the node. When the class has goodsCount 1, it also posts a scroll of the tree to its bottom.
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
class SendGoodsTagClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    private final TreeNode item;
    private GoodsClass tag;
    SendGoodsTagClickListener(SendGoodsActivity activity, TreeNode item){
        this.activity = activity;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        tag = (GoodsClass) view.getTag(R.id.tag_first);
        int confirm = ((ImageView)view.findViewById(R.id.clicked))
                .getVisibility();
        if(confirm == View.GONE){
            new SearchGoodsTask(activity).execute(new String[] { tag.classId + "" });
        }
        TextView textView = (TextView) view.findViewById(R.id.tv);
        activity.typeText.setText(textView.getText().toString());
        
        activity.treeView.selectNode(item);
        
        // The scroll is posted rather than run directly, so it happens after the current click
        // handling has finished.
        if(tag.goodsCount == 1){
            activity.treeScroll.post(new SendGoodsTagScrollRunnable(this));
        }
    }
}
