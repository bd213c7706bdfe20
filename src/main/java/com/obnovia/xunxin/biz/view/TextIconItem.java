/*
 * Mutable public fields with no behavior; callers set the icon and label directly.
 */
package com.obnovia.xunxin.biz.view;

import android.graphics.drawable.Drawable;

/**
 * 带文字和图标的列表项
 *
 */

public class TextIconItem {
	public Drawable icon;	//图标
	public String label;	//文字

}
