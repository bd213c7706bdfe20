package com.obnovia.xunxin.biz.view.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Foot of the side menu with the log-out button; the activity sets its click by id.
 */
public class ProfileMenuView extends LinearLayout {

	public ProfileMenuView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.menu_profile_view, this, true);
	}
}
