/*
 * Collects view and string resource ids under one class, copying each value from R.id or R.string
 * into a public constant for use elsewhere in the module.
 */
package com.obnovia.srv.im;

/**
 * 组件id资源
 */
public final class ViewIds {
	
	/**
	 * 确定按键ID
	 */
	public static final int btn_ok = R.id.btn_ok;
	/**
	 * 取消按键ID
	 */
	public static final int btn_cannel = R.id.btn_cannel;
	/**
	 * Notification ticker texts (string resources with the sender as %1$s).
	 */
	public static final int notification_message = R.string.notification_message;
	public static final int notificationbuyer_message = R.string.notificationbuyer_message;
	public static final int notificationmaller_message = R.id.notificationmaller_message;
	public static final int notification_error = R.id.notification_error;
	public static final int notification_anonymous_message = R.id.notification_anonymous_message;
	/**
	 * 连接断开
	 */
	public static final int conn_disconnected = R.id.conn_disconnected;

}
