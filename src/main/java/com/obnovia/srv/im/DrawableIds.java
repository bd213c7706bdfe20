/*
 * Gives each drawable resource id a stable name by copying its value from R.drawable into a public
 * constant, so other classes in the module can use these names for the images.
 */
package com.obnovia.srv.im;

/**
 * Drawable资源文件id集合
 */
public final class DrawableIds {
	
	public static final int cmn_btn_seletor = R.drawable.cmn_btn_seletor;
	/**
	 * 背景drawable
	 */
	public static final int cmn_dlg_bg_out_shape = R.drawable.cmn_dlg_bg_out_shape;
	/**
	 * 按键drawable
	 */
	public static final int cmn_dlg_btn_bg = R.drawable.cmn_dlg_btn_bg;
	/**
	 * 按键drawable
	 */
	public static final int cmn_dlg_btn_left_bottom = R.drawable.cmn_dlg_btn_left_bottom;
	/**
	 * 按键drawable
	 */	
	public static final int cmn_dlg_btn_right_bottom = R.drawable.cmn_dlg_btn_right_bottom;
	public static final int ic_launcher = R.drawable.ic_launcher;
	/**
	 * logo
	 */
	public static final int logo = R.drawable.logo;

}
