/*
 * Holds three string resource ids as plain integer constants rather than references to R.
 */
package com.obnovia.srv.im;

/**
 * 资源文件id集合
 */
public final class StringIds {
	public static final int new_member = 2131034113;
	public static final int new_message = 2131034114;
	public static final int new_order = 2131034115;

}
