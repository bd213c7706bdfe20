package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Tree node click handler. Updates the tree and header, scrolls the tree panel
 * when the goods count is 1, and loads the goods unless the item is already marked.
 */
class OrderCancelClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    OrderCancelClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /**
     * Visibility is read before selectNode, so the load decision uses the mark as it was before
     * this click. Tag layout here: tag_first holds the TreeNode, tag_third the GoodsClass.
     */
    @Override
    public void onClick(View view) {
        // Check the "clicked" mark
        int unvisitedVis = ((ImageView) view.findViewById(R.id.clicked)).getVisibility();

        // Get the tree node from tag
        com.obnovia.xunxin.biz.view.TreeNode node = (com.obnovia.xunxin.biz.view.TreeNode) view.getTag(R.id.tag_first);

        // Mark the node in the category tree
        activity.classTree.selectNode(node);

        // Update header text
        TextView nameLabel = (TextView) view.findViewById(R.id.tv);
        activity.typeText.setText(nameLabel.getText().toString());

        // Check goods count for the scroll decision
        com.obnovia.lib.xxbiz.bean.GoodsClass classInfo = (com.obnovia.lib.xxbiz.bean.GoodsClass) view.getTag(R.id.tag_third);
        if (classInfo.goodsCount == 1) {
            activity.treeScrollView.post(new OrderSecondCancelClickListener(this));
        }

        // If not the current selection, load the goods list
        if (unvisitedVis == View.GONE) {
            // The class id is sent; LoadCategoryGoodsTask stores it as selectedCategory and
            // queries goods by it.
            new LoadCategoryGoodsTask(activity).execute(new String[]{classInfo.classId + ""});
        }
    }
}
