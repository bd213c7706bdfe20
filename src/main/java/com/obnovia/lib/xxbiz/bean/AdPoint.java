/*
 * Holds a store's ad placement settings, loaded from a private SharedPreferences file named
 * "adpoint" followed by the store id from StorePrefs. Every value is stored as a string, and
 * hengfuPlace is edited as delimited text by addPlace and removePlace.
 */
package com.obnovia.lib.xxbiz.bean;

import android.content.Context;

import java.io.Serializable;

import com.obnovia.lib.xxbiz.store.StorePrefs;

public class AdPoint implements Serializable {

	public String beanName = "AdPointBean";
	
	public int id = -1;
	public String myIndustry = "";
	public String industry = "";
	public String hengfuPlace = "|";
	public String zhuanquPlace = "|";
	public String showNear = "1";
	public String state = "-1";
	public String remarks = "";
	
	public AdPoint() {
		
	}
	
	/**
	 * With a null context nothing is read and all defaults stay. The local id hides the field id,
	 * so the field keeps -1. Any failure, such as a key holding a non-string value, is printed and
	 * stops the remaining reads.
	 */
	public AdPoint(Context context) {
		if(context!=null){
			try {
				int id = StorePrefs.getInstance().getStoreId();
				myIndustry = context.getSharedPreferences("adpoint"+id, Context.MODE_PRIVATE).getString("my_industry", "");
				industry = context.getSharedPreferences("adpoint"+id, Context.MODE_PRIVATE).getString("industry", "");
				hengfuPlace = context.getSharedPreferences("adpoint"+id, Context.MODE_PRIVATE).getString("hengfu_place", "|");
				zhuanquPlace = context.getSharedPreferences("adpoint"+id, Context.MODE_PRIVATE).getString("zhuanqu_place", "|");
				showNear = context.getSharedPreferences("adpoint"+id, Context.MODE_PRIVATE).getString("show_near", "1");
				state = context.getSharedPreferences("adpoint"+id, Context.MODE_PRIVATE).getString("state", "-1");
				remarks = context.getSharedPreferences("adpoint"+id, Context.MODE_PRIVATE).getString("remarks", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Replaces every occurrence of display with "|", not just the first. For example, "|3|5|" with
	 * display "3|" becomes "||5|".
	 */
	public void removePlace(String display) {	
		hengfuPlace = hengfuPlace.replace(display, "|");
	}
	
	public void addPlace(String display) {	
		hengfuPlace += display;
	}
	
}
