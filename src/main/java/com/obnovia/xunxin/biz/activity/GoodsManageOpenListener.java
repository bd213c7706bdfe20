/*
 * Click handler for the empty-area hint. It sets reloadOnRestart on the ad-point screen, reached
 * through the task's activity field, and then starts area management.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class GoodsManageOpenListener implements View.OnClickListener {

	final GoodsLoadTask task;

	GoodsManageOpenListener(GoodsLoadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.activity.reloadOnRestart = true;
		Intent data = new Intent();
		data.setClass(task.activity.context, GoodsZhuanquManageActivity.class);
		task.activity.context.startActivity(data);
	}

}
