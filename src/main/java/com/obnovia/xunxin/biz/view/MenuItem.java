/*
 * Plain data holder for one menu row with an icon, a title and a subtitle, all null until
 * assigned.
 */
package com.obnovia.xunxin.biz.view;

import android.graphics.drawable.Drawable;

public class MenuItem {

	public Drawable icon;
	public String title;
	public String subtitle;
}
