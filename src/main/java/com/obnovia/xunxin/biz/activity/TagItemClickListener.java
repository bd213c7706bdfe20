/*
 * Click handler for tree nodes in the window. It selects the node stored in tag_first and shows
 * the row label. It scrolls treeScroll to the bottom when the GoodsClass in tag_third has
 * goodsCount 1, and searches goods by the node's indent when the row was not already selected.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 窗口中树的节点项点击事件
 *
 */
class TagItemClickListener implements android.view.View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	TagItemClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.clicked);
		// Visibility is captured before selectNode runs, so the search decision below uses the
		// state from before this click.
		int flag = imageView.getVisibility();
		TreeNode item = (TreeNode) view.getTag(R.id.tag_first);
		this.activity.classTree.selectNode(item);

		TextView textView = (TextView) view.findViewById(R.id.tv);
		this.activity.typeText.setText(textView.getText().toString());

		GoodsClass goods = (GoodsClass) view.getTag(R.id.tag_third);
		if (goods.goodsCount == 1) {
			this.activity.treeScroll.post(new ScrollBottomAfterTagRunnable(this));
		}
		if (flag == View.GONE) {
			new BatchOperationSearchGoodsTask(this.activity).execute(new String[]{new StringBuilder(
					String.valueOf(item.getIndent())).toString()});
		}
	}
}
