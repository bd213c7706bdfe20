/*
 * Toggles a notice row's checkbox when its panel is clicked, reading the row's NoticeViewHolder
 * from the clicked view's tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

class NoticeCheckListener implements View.OnClickListener {

	final NoticeAdapter adapter;

	NoticeCheckListener(NoticeAdapter adapter1) {
		adapter = adapter1;
	}

	@Override
	public void onClick(View v) {
		NoticeViewHolder holder = (NoticeViewHolder) v.getTag();
		if (holder.checkBox.isChecked()) {
			holder.checkBox.setChecked(false);
		} else {
			holder.checkBox.setChecked(true);
		}
	}

}
