/*
 * On a tree row tap, reloads the goods house with GoodsHouseLoadTask only while the row's clicked
 * image is GONE, and selects the row's node either way.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class GoodsTagClickListener implements View.OnClickListener {
	
	private final TreeNode item;
	final GoodsHouseActivity activity;

	GoodsTagClickListener(GoodsHouseActivity activity, TreeNode item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		ImageView clicked = (ImageView) v.findViewById(R.id.clicked);
		if ((clicked.getVisibility() == View.GONE)) {
			new GoodsHouseLoadTask(activity)
					.execute();
		}					
		activity.treeView.selectNode(item);
	}

}
