/*
 * Applies a category pick in GoodsAddActivity: it shows the chosen name in classLabel, closes the
 * category panel and its background at once with no animation, and stores the matching TypeItem as
 * categoryInfo.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.TypeItem;

class GoodsAddClassItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsAddActivity activity;
	
	GoodsAddClassItemClickListener(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position must be a valid index into the adapter's flatItems, since both the name and the
		// stored item come from it.
		activity.classLabel.setText(activity.categoryAdapter.getItemName(position));
		activity.categoryPanel.setVisibility(View.GONE);
		activity.panelBackground.setVisibility(View.GONE);
		// The TypeItem is read from the same position as the displayed name.
		activity.categoryInfo = (TypeItem) activity.categoryAdapter.flatItems.get(position);
	}
}
