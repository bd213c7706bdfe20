/*
 * Handles a click on one node of the category tree. It reads the node's GoodsClass from the view's
 * tag. It starts a category search only when the node's "clicked" image is hidden, and it always
 * shows the node's text and selects the node in classTree. When the class has exactly one goods
 * item, it also schedules a scroll of the tree.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 分类树中的节点点击事件
 *
 */
class BatchOperationTreeItemClickListener implements android.view.View.OnClickListener {
	/**
	 * This field is overwritten with the tapped view's tag on every click.
	 */
	private GoodsClass goods;
	final BatchOperationGoodsActivity activity;
	private final TreeNode item;

	BatchOperationTreeItemClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity, TreeNode treeNode) {
		activity = batchOperationGoodsActivity;
		item = treeNode;
	}

	@Override
	public void onClick(View view) {
		goods = (GoodsClass) view.getTag(R.id.tag_first);
		ImageView imageView = (ImageView) view.findViewById(R.id.clicked);
		// A visible "clicked" image skips the reload; only a node whose image is GONE starts
		// BatchOperationSearchGoodsTask.
		if (imageView.getVisibility() == View.GONE) {
			// The class id becomes its decimal text, so classId 42 is passed as "42".
			new BatchOperationSearchGoodsTask(this.activity).execute(new String[]{new StringBuilder(
					String.valueOf(goods.classId)).toString()});
		}
		TextView textView = (TextView) view.findViewById(R.id.tv);
		this.activity.typeText.setText(textView.getText().toString());
		this.activity.classTree.selectNode(item);

		if (goods.goodsCount == 1) {
			// post queues the runnable on treeScroll's UI thread, so it runs after this click
			// handler and the selectNode change.
			this.activity.treeScroll.post(new ScrollBottomAfterItemRunnable(this));
		}
	}
}
