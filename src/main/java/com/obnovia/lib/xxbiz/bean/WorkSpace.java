/*
 * Serializable holder for a workspace id, name, kind, state and a position that defaults to 0.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

public class WorkSpace implements Serializable {

	public String beanName = "WorkSpaceBean";
	public int id = -1;
	public String name = "";
	public int kind = 0;
	public int state = 0;
	
	public int position;
	
}
