package com.obnovia.xunxin.biz.view;

/**
 * Told which item of a TitlePopupWindow was tapped.
 */
public interface PopupItemListener {

	public void onItemClick(PopupMenuItem item, int position);
}
