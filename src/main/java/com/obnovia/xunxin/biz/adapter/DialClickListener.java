/*
 * Opens the phone dialer prefilled with the store's tel number. ACTION_DIAL lets the user confirm
 * the call rather than placing it directly.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.StoreBean;

class DialClickListener implements View.OnClickListener {

	final ChatMessageAdapter holder;
	private final StoreBean contact;

	DialClickListener(ChatMessageAdapter a, StoreBean store) {
		holder = a;
		contact = store;
	}

	@Override
	public void onClick(View view) {
		Uri uri = Uri.parse("tel:" + contact.tel);  
        Intent intent = new Intent();  
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(uri);  
        holder.context.startActivity(intent);
	}
}
