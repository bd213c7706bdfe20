package com.obnovia.xunxin.biz.view.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * The store's entries of the side menu (QR code, privileges, security, person, password, feature
 * intro, feedback, about, settings), headed by the store's name. The activity sets their clicks
 * by id.
 */
public class StoreMenuView extends LinearLayout {

	public StoreMenuView(Context context, StoreBean storeInfo) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.menu_store_view, this, true);
		if (storeInfo != null) {
			((TextView) findViewById(R.id.menu_store_name)).setText(storeInfo.storeName);
		}
	}
}
