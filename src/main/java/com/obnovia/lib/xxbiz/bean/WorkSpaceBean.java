/*
 * A serializable bean that holds only its type name and has a no-argument constructor.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

public class WorkSpaceBean implements Serializable{

	public String typeName = "WorkSpaceBean";
    public WorkSpaceBean(){
    	
    }
}
