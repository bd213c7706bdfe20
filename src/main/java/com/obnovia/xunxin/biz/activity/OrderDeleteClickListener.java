package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * Category tree item click. Loads the goods of the category unless the item
 * is already marked, then updates the header and tree.
 */
class OrderDeleteClickListener implements View.OnClickListener {
    private GoodsClass item;
    final BatchEditGoodsActivity activity;
    private final TreeNode category;

    OrderDeleteClickListener(BatchEditGoodsActivity ctx, TreeNode node) {
        this.activity = ctx;
        this.category = node;
    }

    @Override
    public void onClick(View view) {
        // Here tag_first holds a GoodsClass, unlike OrderCancelClickListener, where it holds the
        // TreeNode.
        item = (GoodsClass) view.getTag(R.id.tag_first);

        // If not the current selection, load the goods of this category
        ImageView unvisitedIndicator = (ImageView) view.findViewById(R.id.clicked);

        if (unvisitedIndicator.getVisibility() == View.GONE) {
            // The class id is passed in string form because LoadCategoryGoodsTask reads params[0]
            // as the category id.
            new LoadCategoryGoodsTask(activity).execute(new String[]{item.classId + ""});
        }

        // Update the panel header text
        TextView nameLabel = (TextView) view.findViewById(R.id.tv);
        activity.typeText.setText(nameLabel.getText().toString());

        // Mark the node in the category tree
        activity.classTree.selectNode(category);

        // Scroll the tree panel to the bottom when the goods count is 1
        if (item.goodsCount == 1) {
            // post runs the scroll after this handler returns, so it comes after the selectNode
            // change above.
            activity.treeScrollView.post(new FocusRequestTask(this));
        }
    }
}
