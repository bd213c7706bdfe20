/*
 * Handles a tap on a class row in the goods house tree. It starts a goods search for that class,
 * marks the row's node as selected, and for level-1 classes scrolls the page to the bottom.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class ClassTabClickListener implements View.OnClickListener {
	
	private final TreeNode view;
	private GoodsClass selectedItem;
	final GoodsHouseActivity activity;

	ClassTabClickListener(GoodsHouseActivity activity, TreeNode view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		selectedItem = (GoodsClass) v.getTag(R.id.tag_first);
		ImageView clicked = (ImageView) v.findViewById(R.id.clicked);
		// The search starts only while the row's clicked image is GONE; the node is selected in
		// either case.
		if (clicked.getVisibility() == View.GONE) {
			new GoodsHouseSearchGoodsTask(activity)
					.execute(String.valueOf(selectedItem.classId));
		}
		activity.treeView.selectNode(view);
		if (selectedItem.level == 1) {
			activity.scrollLayout.post(new ClassScrollBottomRunnable(this));
		}
	}
}
