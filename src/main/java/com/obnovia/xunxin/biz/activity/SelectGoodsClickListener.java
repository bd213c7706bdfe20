package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * Click on the "all goods" item in the category tree.
 * Reloads all goods unless the item is already marked, then updates the header and tree.
 */
class SelectGoodsClickListener implements View.OnClickListener {
    /**
     * Null is allowed here; a null list leaves the previous count text unchanged.
     */
    private final List goodsList;
    final BatchEditGoodsActivity activity;
    private final TreeNode category;

    SelectGoodsClickListener(BatchEditGoodsActivity ctx, List goods, TreeNode node) {
        this.activity = ctx;
        this.goodsList = goods;
        this.category = node;
    }

    @Override
    public void onClick(View view) {
        // The "clicked" mark is hidden when this item is not the current selection
        ImageView unvisitedIndicator = (ImageView) view.findViewById(R.id.clicked);

        // Only GONE starts a reload; VISIBLE or INVISIBLE means the item is already the selection,
        // so the current list is kept.
        if (unvisitedIndicator.getVisibility() == View.GONE) {
            // Not the current selection: load all goods
            new BatchEditLoadUnclassifiedTask(activity).execute(new String[0]);
        }

        // Reset current selection to "all" state
        activity.categoryId = "-1";

        // Update header text to show the selected category name
        TextView nameLabel = (TextView) view.findViewById(R.id.tv);
        activity.typeText.setText(nameLabel.getText().toString());

        // Update the item count display
        if (goodsList != null) {
            // The count comes from the list given to the constructor, not from the reload started
            // above.
            int count = goodsList.size();
            activity.goodsNumText.setText("(" + count + ")");
        }

        // Mark the node in the category tree
        activity.classTree.selectNode(category);
    }
}
