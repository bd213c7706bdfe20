/*
 * Serializable value holder for one list row: text fields and offsets with getters and setters,
 * plus public view references that an adapter can fill in.
 */
package com.obnovia.xunxin.biz.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class ListItemData implements Serializable {
	
	private int position = 0; 
	
	private String name = "";

	/** 标题 */
	private String title = "";
	
	private String summary = "";
	
	private String remark = "";
	
	/**
	 * Offsets start at 0 and are stored exactly as given, with no range check.
	 */
	private double offsetX = 0;
	private double offsetY = 0;
	
	private double ratio = 0;
	
	private int count = 0;
	
	/**
	 * Set these to null before serializing an item: Android views do not implement Serializable,
	 * and writing a non-null one throws NotSerializableException.
	 */
	public View view;
	public TextView textView;
	public ImageView imageView;
	
	public void setOffsetX(double offsetX) {
		this.offsetX = offsetX;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getPosition() {
		return position;
	}

	public void setOffsetY(double offsetY) {
		this.offsetY = offsetY;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	public double getOffsetX() {
		return offsetX;
	}

	public double getOffsetY() {
		return offsetY;
	}
}
