/*
 * Click handler for the class-tree row of uncategorized goods. An unselected row starts
 * LoadUncategorizedGoodsTask. Every click sets categoryId to "-1", shows the row label in
 * typeText, shows the size of the list given at construction and selects the node.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

/**
 * 类别列表点击事件
 *
 */
class ClassListClickListener implements android.view.View.OnClickListener {
	final BatchOperationGoodsActivity activity;
	private final List list;
	private final TreeNode item;

	ClassListClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity, List list2, TreeNode treeNode) {
		activity = batchOperationGoodsActivity;
		list = list2;
		item = treeNode;
	}

	@Override
	public void onClick(View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.clicked);
		if (imageView.getVisibility() == View.GONE) {
			new LoadUncategorizedGoodsTask(this.activity).execute(new String[0]);
		}

		this.activity.categoryId = "-1";
		TextView textView = (TextView) view.findViewById(R.id.tv);
		this.activity.typeText.setText(textView.getText().toString());
		// A null list leaves the previous count text unchanged.
		if (list != null) {
			this.activity.goodsNumText.setText("(" + list.size() + ")");
		}
		this.activity.classTree.selectNode(item);

	}
}
