/*
 * Plain mutable holder for one action entry with its label, code, position, level, badge count,
 * link, hint, target class and parameters.
 */
package com.obnovia.lib.xxbiz.bean;

import java.util.Hashtable;

public class ActionItem {
	public String label = "";
	public int code; // id
	public int index = 0;  // 数字
	public int level = 1;  // 层级

	public int count = 0;  // 角标数字
	
	public String url = "";  // 链接url
	public String value = "";  // 位置
	public String hint = "";  // 提示
	public Class target = null;
	public Hashtable params = null;
}
