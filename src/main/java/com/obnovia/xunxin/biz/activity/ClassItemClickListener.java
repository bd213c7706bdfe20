/*
 * Click handler for a class-tree row that shows the whole goods list. It reloads goods only when
 * the row is not already selected, then sets categoryId to "0", copies the row label into
 * typeText, shows the goods count and selects the node.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 类别项点击事件
 *
 */
class ClassItemClickListener implements android.view.View.OnClickListener {
	final BatchOperationGoodsActivity activity;
	private final TreeNode item;

	ClassItemClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity, TreeNode treeNode) {
		activity = batchOperationGoodsActivity;
		item = treeNode;
	}

	@Override
	public void onClick(View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.clicked);
		// A hidden clicked marker means the row is unselected, so clicking the selected row again
		// skips the reload.
		if (imageView.getVisibility() == View.GONE) {
			new BatchOperationLoadGoodsTask(this.activity).execute(new String[0]);
		}

		this.activity.categoryId = "0";
		TextView textView = (TextView) view.findViewById(R.id.tv);
		this.activity.typeText.setText(textView.getText().toString());
		// The count reads goodsList at this moment, while the load task started above runs in the
		// background.
		this.activity.goodsNumText.setText("(" + this.activity.goodsList.size() + ")");
		this.activity.classTree.selectNode(item);

	}
}
