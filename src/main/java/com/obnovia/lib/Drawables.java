package com.obnovia.lib;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Drawable ids used by the lib classes, aliasing the generated R.drawable values.
 */
public final class Drawables {
	public static final int cmn_dlg_btn_bg = R.drawable.cmn_dlg_btn_bg;
}
