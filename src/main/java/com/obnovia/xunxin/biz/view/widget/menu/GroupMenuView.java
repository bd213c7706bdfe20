package com.obnovia.xunxin.biz.view.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Head of the side menu: the seller's avatar, the store name with its VIP badge, and the account,
 * role and nickname. The activity fills the views by id.
 */
public class GroupMenuView extends LinearLayout {

	public GroupMenuView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.menu_group_view, this, true);
	}
}
