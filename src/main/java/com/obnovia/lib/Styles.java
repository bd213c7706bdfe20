package com.obnovia.lib;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Style ids used by the lib classes, aliasing the generated R.style values.
 */
public final class Styles {
	public static final int CustomProgressDialog = R.style.CustomProgressDialog;
}
