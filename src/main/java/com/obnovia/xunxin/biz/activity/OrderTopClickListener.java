package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * Top-level category click. Updates header text and loads the goods list.
 * Marks the node in the tree after selection.
 */
class OrderTopClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;
    private final TreeNode category;

    OrderTopClickListener(BatchEditGoodsActivity ctx, TreeNode node) {
        this.activity = ctx;
        this.category = node;
    }

    /**
     * The header text is set on every click; only the goods load depends on the mark being GONE.
     */
    @Override
    public void onClick(View view) {
        // The "clicked" mark of this item
        ImageView unvisitedIndicator = (ImageView) view.findViewById(R.id.clicked);

        // Update header text with selected category name
        TextView nameLabel = (TextView) view.findViewById(R.id.tv);
        activity.typeText.setText(nameLabel.getText().toString());

        // If not the current selection, load the goods list for this category
        if (unvisitedIndicator.getVisibility() == View.GONE) {
            // The tag is read only when a load is needed, and must then hold a GoodsClass whose
            // classId becomes the single String parameter.
            GoodsClass cat = (GoodsClass) view.getTag(R.id.tag_first);
            new LoadCategoryGoodsTask(activity).execute(new String[]{cat.classId + ""});
        }

        // Mark the node in the category tree
        activity.classTree.selectNode(category);
    }
}
