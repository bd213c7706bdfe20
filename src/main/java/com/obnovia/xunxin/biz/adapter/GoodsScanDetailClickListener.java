/*
 * Opens GoodsScanDetailActivity for the Goods stored as the tapped view's tag. Instead of passing
 * the object, it copies seven fields into separate extras (barcode, name, desc, price, company,
 * address and img), so the target screen must read these keys.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.srv.im.model.Goods;
import com.obnovia.xunxin.biz.activity.GoodsScanDetailActivity;

class GoodsScanDetailClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;

	GoodsScanDetailClickListener(ChatMessageAdapter a) {
		holder = a;
	}

	@Override
	public void onClick(View v) {
		Goods goods = (Goods)v.getTag();
		Intent intent = new Intent();
		intent.putExtra("barcode", goods.getGoodsCode());
		intent.putExtra("name", goods.getGoodsName());
		intent.putExtra("desc", goods.getDescription());
		intent.putExtra("price", goods.getGoodsPrice());
		intent.putExtra("company", goods.getCompany());
		intent.putExtra("address", goods.getAddress());
		intent.putExtra("img", goods.getImgUrl());
		intent.setClass(holder.context, GoodsScanDetailActivity.class);
		holder.context.startActivity(intent);
	}
}
