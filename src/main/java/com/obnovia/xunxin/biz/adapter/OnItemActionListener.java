package com.obnovia.xunxin.biz.adapter;

public interface OnItemActionListener {
	/**
	 * type selects the action; MessageClickListener sends 1 with a MessageBean.
	 */
	public void onItemAction(int type, Object obj);
}
