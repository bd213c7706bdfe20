/*
 * Click handler for a goods-class row in the class tree. It shows the row label in typeText,
 * starts a goods search for that class only when the row was not yet selected, then selects the
 * node.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 分类项点击事件
 *
 */
class ItemClickListener implements android.view.View.OnClickListener {
	final BatchOperationGoodsActivity activity;
	private final TreeNode item;

	ItemClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity, TreeNode treeNode) {
		activity = batchOperationGoodsActivity;
		item = treeNode;
	}

	@Override
	public void onClick(View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.clicked);
		TextView textView = (TextView) view.findViewById(R.id.tv);
		this.activity.typeText.setText(textView.getText().toString());
		// 未选中时才查询
		if (imageView.getVisibility() == View.GONE) {
			// tag_first must hold a GoodsClass or the cast fails. Its classId becomes the search
			// task's only string parameter.
			GoodsClass goods = (GoodsClass) view.getTag(R.id.tag_first);
			// 点击时查询该分类下的商品
			new BatchOperationSearchGoodsTask(this.activity).execute(new String[]{new StringBuilder(
					String.valueOf(goods.classId)).toString()});
		}
		this.activity.classTree.selectNode(item);
	}
}
