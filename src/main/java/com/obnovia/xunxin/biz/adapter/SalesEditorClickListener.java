/*
 * Opens SalesEditorActivity for a promotion row, passing the SalesBean at the captured position as
 * the serializable extra "salesone".
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.SalesEditorActivity;

import java.io.Serializable;

class SalesEditorClickListener implements View.OnClickListener {

	private final int position;
	final GoodsSalesAdapter adapter;

	SalesEditorClickListener(GoodsSalesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(this.adapter.context, SalesEditorActivity.class);
		// The item is fetched at click time, so it is whatever the adapter's current list holds at
		// that index; the cast requires the bean to be Serializable.
		intent.putExtra("salesone",
				(Serializable) this.adapter.items.get(position));
		this.adapter.context.startActivity(intent);
	}

}
