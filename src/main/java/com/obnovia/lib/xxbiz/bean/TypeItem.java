/*
 * Plain holder for a code string and a text string, both initially empty.
 */
package com.obnovia.lib.xxbiz.bean;

public class TypeItem {

	public String beanName = "TypeBean";
	
	public String code = "";
	public String text = "";
	
	public TypeItem() {

	}
	
}
