package com.obnovia.lib;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Layout ids used by the lib classes, aliasing the generated R.layout values.
 */
public final class Layouts {
	public static final int cmn_dlg_layout = R.layout.cmn_dlg_layout;
}
