/*
 * On a tree row tap, starts AllGoodsLoadTask only while the row's clicked image is GONE. It then
 * selects the row's node in the activity's tree view in either case.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.ImageView;

import com.obnovia.xunxin.biz.view.TreeNode;
import com.obnovia.xunxin.biz.ysx.R;

class GoodsStatusClickListener implements View.OnClickListener {
	
	private final TreeNode item;
	final GoodsHouseActivity activity;

	GoodsStatusClickListener(GoodsHouseActivity activity, TreeNode item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		ImageView clicked = (ImageView) v.findViewById(R.id.clicked);
		if ((clicked.getVisibility() == View.GONE)) {
			new AllGoodsLoadTask(activity)
					.execute();
		}					
		activity.treeView.selectNode(item); 
	}

}
