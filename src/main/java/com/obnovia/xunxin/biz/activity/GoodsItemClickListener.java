/*
 * Handles a tap on a node of the batch-edit category tree. It reloads the goods when the row's
 * clicked marker is hidden, resets the category to "0", copies the row's label into the type
 * heading, shows the goods count and selects the node.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.biz.view.TreeNode;

class GoodsItemClickListener implements android.view.View.OnClickListener{
	final BatchEditGoodsActivity activity;
	GoodsItemClickListener(BatchEditGoodsActivity context, TreeNode node) {this.activity = context;this.popup = node;}
	private final TreeNode popup;
	@Override
	public void onClick(View v) {
		ImageView si = (ImageView)v.findViewById(R.id.clicked);
		// The goods list is reloaded only while this row's clicked marker is hidden.
		if(si.getVisibility() == View.GONE){
			LoadGoodsListTask ltask = new LoadGoodsListTask(activity);
			ltask.execute(new String[0]);
		}
		activity.categoryId = "0";
		TextView tv = (TextView)v.findViewById(R.id.tv);
		activity.typeText.setText(tv.getText().toString());
		// Shows the current size of goodsItems in parentheses; 12 items show "(12)".
		activity.goodsNumText.setText("("+activity.goodsItems.size()+")");
		activity.classTree.selectNode(popup);
	}
}
