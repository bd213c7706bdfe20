/*
 * Item-click handler for the category list: it puts the row name in classText, hides the panel and
 * background, and keeps the row's TypeItem as filter.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.TypeItem;

class SelectZhuanquItemClickListener implements AdapterView.OnItemClickListener {
	final SelectZhuanquActivity activity;

	SelectZhuanquItemClickListener(SelectZhuanquActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.classText.setText(activity.typeAdapter.getItemName(position));
		activity.goodsPanel.setVisibility(View.GONE);
		activity.goodsBackground.setVisibility(View.GONE);
		activity.filter = (TypeItem) activity.typeAdapter.flatItems.get(position);
		// text becomes targetId and code becomes word; SelectZhuanquConfirmListener reads targetId
		// for type 2 but replaces word from wordEdit.
		activity.targetId = activity.filter.text;
		activity.word = activity.filter.code;
	}
}
