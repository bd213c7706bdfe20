package com.obnovia.lib;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * View ids used by the lib classes (the common dialog), aliasing the generated R.id values.
 */
public final class Ids {
	public static final int operation_layout = R.id.operation_layout;
	public static final int lt_difine = R.id.lt_difine;
	public static final int confirm_btn = R.id.confirm_btn;
	public static final int cancel_btn = R.id.cancel_btn;
	public static final int tv_title = R.id.tv_title;
	public static final int tv_message = R.id.tv_message;
	public static final int line3 = R.id.line3;
}
