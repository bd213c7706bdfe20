/*
 * Handles a tap on a class row in GoodsHouseActivity's tree. It selects the node, scrolls the
 * layout when the class is level 1, and searches that class's goods when the row's clicked image
 * was hidden.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class GoodsHouseTreeItemClickListener implements View.OnClickListener {
	
	final GoodsHouseActivity activity;

	GoodsHouseTreeItemClickListener(GoodsHouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ImageView clicked = (ImageView) v.findViewById(R.id.clicked);
		// Read before selectNode runs, so it reflects the row's clicked image as it was at the
		// moment of the tap.
		boolean isLoad = clicked.getVisibility()
				== ImageView.GONE;
		TreeNode view = (TreeNode) v.getTag(R.id.tag_first);
		activity.treeView.selectNode(view);
		// The row's tag_third must be a GoodsClass; level 1 posts GoodsScrollBottomRunnable to run
		// later on the UI thread.
		if (((GoodsClass) v.getTag(R.id.tag_third)).level == 1) {
			activity.scrollLayout.post(new GoodsScrollBottomRunnable(this));
		}
		if (isLoad) {
			// GoodsHouseActivity sets each class node's indent to its class id, which the search takes.
			new GoodsHouseSearchGoodsTask(activity)
					.execute(String.valueOf(view.getIndent()));
		}
	}
}
