/*
 * Opens LookPresentActivity for the present whose id is the tapped image's Integer tag, passed as
 * the int extra "present_id"; only type 0 presents get this listener.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.activity.LookPresentActivity;

class LookPresentClickListener implements View.OnClickListener {
	
	final  PresentGridAdapter adapter ;
	LookPresentClickListener(PresentGridAdapter adapter){
		
		this.adapter = adapter;
		
	}
	
	@Override
	public void onClick(View view) {
		int presentId = (Integer)view.getTag();
		Intent intent = new Intent(adapter.context, LookPresentActivity.class);
		intent.putExtra("present_id", presentId);
		adapter.context.startActivity(intent);
	}

	
}
