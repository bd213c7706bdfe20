/*
 * Opens GoodsDetailActivity for the GoodsBean stored as the tapped view's tag, passing it as a
 * serializable extra under goodsBean. The view must carry a GoodsBean tag, or the cast fails.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.activity.GoodsDetailActivity;

class GoodsDetailClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	GoodsDetailClickListener(ChatMessageAdapter a) {
		holder = a;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodsBean", (GoodsBean)v.getTag());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(holder.context, GoodsDetailActivity.class);
		holder.context.startActivity(intent);
	}
}
