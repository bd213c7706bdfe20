/*
 * Serializable pair of a count and a label, with no parsing of its own.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

public class StoreList implements Serializable {

	public String beanName = "StoreListBean";
	public int count = 0;
	public String label = "";
	
}
