package com.obnovia.lib.view.images;

import java.io.Serializable;

/**
 * One picture handed to the photo viewer and back: a remote url or a local path, the title that
 * picks the viewer's mode, a caption and the goods id bound to the caption. Every field starts
 * as "" so the viewer can compare them without null checks.
 */
public class ImageItem implements Serializable {

	private String url = "";
	private String path = "";
	private String title = "";
	private String description = "";
	private String goodsId = "";

	public ImageItem() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String url) {
		setUrl(url);
	}

	/**
	 * The remote url; "" for a picture that only exists on this device.
	 */
	public String getOriginalPath() {
		return url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLocalPath() {
		return path;
	}

	public void setLocalPath(String path) {
		setPath(path);
	}

	public String getThumbnailPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setName(String name) {
		setTitle(name);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPicDesc(String description) {
		setDescription(description);
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setPicId(String goodsId) {
		setGoodsId(goodsId);
	}
}
