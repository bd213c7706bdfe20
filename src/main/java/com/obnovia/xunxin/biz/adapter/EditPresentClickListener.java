/*
 * Opens EditPresentActivity for the present whose id is the clicked view's Integer tag, sent as
 * the int extra "present_id"; PresentGridAdapter sets that tag before attaching this listener.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.EditPresentActivity;

class EditPresentClickListener implements View.OnClickListener {
	
	final  PresentGridAdapter adapter;
	EditPresentClickListener(PresentGridAdapter adapter){
		
		this.adapter = adapter;	
	}
	
	@Override
	public void onClick(View view) {
		int presentId = (Integer)view.getTag();
		Intent intent = new Intent(adapter.context, EditPresentActivity.class);
		intent.putExtra("present_id", presentId);
		adapter.context.startActivity(intent);
	}

	
}
