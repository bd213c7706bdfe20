package com.obnovia.xunxin.biz.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One row of a TitlePopupWindow: a title and an optional icon.
 */
public class PopupMenuItem {
	public Drawable icon;
	public CharSequence title;

	public PopupMenuItem(Context context, String title) {
		this.title = title;
	}

	public PopupMenuItem(Context context, String title, int drawableRes) {
		this.title = title;
		this.icon = context.getResources().getDrawable(drawableRes);
	}
}
